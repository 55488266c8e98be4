/*
 * Robolectric tests of the dashboard screens. The launcher's list opens a section. The options
 * menu shares the app and opens a section while storing its index. A dashboard whose own class is
 * among the sections marks itself selected only while its action bar shows.
 */
package com.mivorio.dev680484.app772215;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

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
        // A manual measure and layout make the RecyclerView create its rows, so getChildAt(0)
        // returns a view.
        list.measure(0, 0);
        list.layout(0, 0, 320, 470);
        TextView first = (TextView) list.getChildAt(0);
        assertEquals("Photos", first.getText().toString());
        first.performClick();
        // The interstitial runs its pending action at once here, so the section's intent has
        // already been started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery138969.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(-1, activity.selectedIndex);
        // No content ad is served, so AdsLoader collapses the slot.
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void optionsMenuSharesTheAppAndOpensARememberedSection() {
        MainDashboardActivity activity = Robolectric.setupActivity(MainDashboardActivity.class);
        // No section has been opened in this test's fresh preferences, hence -1.
        assertEquals(-1, IndexStore.getIndex(activity));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.mivorio.dev680484.app772215"));

        // Section items use their position as their id, so id 0 is the first section.
        MenuItem section = shadowOf(activity).getOptionsMenu().findItem(0);
        assertEquals("Photos", section.getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(section));
        assertEquals(Gallery138969.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, IndexStore.getIndex(activity));
        // An item outside the section group is not handled.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.copy)));
    }

    /** Listed among the sections, under a hidden action bar. */
    public static class Listed extends DashboardActivity {
        @Override
        public String[] getActivityClasses() {
            // A package-relative name, like the entries of R.array.activity_000_classes. The $
            // names this nested class, so the dashboard finds itself at position 0.
            return new String[] {"DashboardTest$Listed"};
        }

        @Override
        protected boolean shouldHideActionBar() {
            return getIntent().getBooleanExtra("hide", false);
        }

        @Override
        protected boolean showContentAd() {
            return false;
        }
    }

    @Test
    public void dashboardFindsItselfAmongTheSectionsUnlessTheBarIsHidden() {
        assertEquals(0, Robolectric.setupActivity(Listed.class).selectedIndex);
        // With the extra set, the action bar is hidden, and the test then expects no selected
        // section.
        Listed hidden = Robolectric.buildActivity(Listed.class, new Intent().putExtra("hide", true)).setup().get();
        assertFalse(hidden.getSupportActionBar().isShowing());
        assertEquals(-1, hidden.selectedIndex);
    }
}
