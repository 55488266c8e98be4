package com.mivorio.dev680484.app772215;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherListsSectionsAndOpensOne() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.mivorio.dev680484.app772215");
        ActivityController<MainDashboardActivity> controller =
                Robolectric.buildActivity(MainDashboardActivity.class, launch).setup();
        MainDashboardActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 320, 470);
        TextView first = (TextView) list.getChildAt(0);
        assertEquals("Photos", first.getText().toString());
        first.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery138969.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.getSupportActionBar().isShowing());
    }
}
