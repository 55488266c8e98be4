/*
 * Robolectric tests for the app's custom view and layout classes and its Glide setup. One helper
 * measures an AspectRatioImageView over a 200×100 drawable inside a 100-wide parent with the id
 * recycler, under an AT_MOST spec. Other tests check how ColumnGridLayoutManager picks its column
 * count on MainDashboardActivity in landscape and portrait. The last two check that
 * CustomCheckboxPreference lifts the title's line limit and that Glide starts with ARGB_8888
 * decoding.
 */
package com.mivorio.dev680484.app772215;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private static AspectRatioImageView measured(Activity activity, AttributeSet attrs, int size) {
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
        // A 200×100 bitmap gives a 2:1 drawable, so every derived size below is double in width.
        view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        FrameLayout parent = new FrameLayout(activity);
        parent.setId(R.id.recycler);
        // The fixed 100 width is what parentId and widthRatio scale from; the id recycler is the
        // ancestor those attributes can name.
        parent.setLayoutParams(new LinearLayout.LayoutParams(100, 300));
        parent.addView(view);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(parent);
        // The same AT_MOST size limits both dimensions.
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        view.measure(spec, spec);
        return view;
    }

    @Test
    public void aspectRatioImageViewFitsTheDrawableWithinItsLimits() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AspectRatioImageView both = measured(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fitMode, "adjustWidth|adjustHeight").build(), 300);
        assertEquals(300, both.getMeasuredWidth());
        // Width takes the full 300 limit, and height follows the 2:1 ratio: 300 / 2 = 150.
        assertEquals(150, both.getMeasuredHeight());

        AspectRatioImageView height = measured(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fitMode, "adjustHeight").build(), 300);
        // Only the width is checked: 600 is a 300 height times the 2:1 ratio, so with only
        // adjustHeight the width is not held to the spec.
        assertEquals(600, height.getMeasuredWidth());

        // The ancestor's fixed width, times widthRatio, bounds the width.
        AspectRatioImageView bounded = measured(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fitMode, "adjustWidth|adjustHeight")
                .addAttribute(R.attr.parentId, "@id/recycler")
                .addAttribute(R.attr.widthRatio, "0.5").build(), 300);
        // 100 × 0.5 = 50 wide, then 50 / 2 = 25 high.
        assertEquals(50, bounded.getMeasuredWidth());
        assertEquals(25, bounded.getMeasuredHeight());

        // No ancestor carries the id: the walk stops at the window's root, and the spec bounds.
        AspectRatioImageView unmatched = measured(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fitMode, "adjustWidth|adjustHeight")
                .addAttribute(R.attr.parentId, "@id/pager")
                .addAttribute(R.attr.widthRatio, "0.5").build(), 300);
        // With no matching ancestor the 300 spec limit decides, just as with no parentId at all.
        assertEquals(300, unmatched.getMeasuredWidth());
    }

    @Test
    @Config(qualifiers = "land")
    public void dashboardColumnsAdaptToTheListWidthInLandscape() {
        // The land qualifier swaps the screen dimensions, so the list is wider than the 320-wide
        // upright screen.
        MainDashboardActivity activity = Robolectric.setupActivity(MainDashboardActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler);
        shadowOf(Looper.getMainLooper()).idle();
        ColumnGridLayoutManager manager = (ColumnGridLayoutManager) list.getLayoutManager();
        // Screen 320 wide upright, list 470: one column of 320 fits best as two of 235.
        assertEquals(470, list.getWidth());
        // Two columns of 235 come closer to the upright 320 than one column of 470.
        assertEquals(2, manager.getSpanCount());
        // Detached and attached again, the list keeps its columns.
        ViewGroup parent = (ViewGroup) list.getParent();
        parent.removeView(list);
        // Removing and re-adding the list detaches and attaches it again; the assertion after
        // idling shows the span count is not reset.
        parent.addView(list, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, manager.getSpanCount());
        // From two (160 each): 235, 156, then 117 is worse, so the search stops at three.
        assertEquals(3, manager.computeSpanCount(2));
    }

    @Test
    public void dashboardColumnsStayInPortrait() {
        MainDashboardActivity activity = Robolectric.setupActivity(MainDashboardActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // In portrait, the search starting from 2 stays at 2, yet the layout keeps its single
        // column, so no adaptation was applied there.
        assertEquals(2, ((ColumnGridLayoutManager) list.getLayoutManager()).computeSpanCount(2));
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void checkboxPreferenceTitleWraps() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setTheme(android.support.v7.preference.R.style.PreferenceThemeOverlay);
        LinearLayout row = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setId(android.R.id.title);
        // The title is set to a single line first, so the assertion shows that binding changed it.
        title.setSingleLine(true);
        row.addView(title);
        new CustomCheckboxPreference(activity).onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));
        // Integer.MAX_VALUE means the title has no line limit, so long titles wrap.
        assertEquals(Integer.MAX_VALUE, title.getMaxLines());
    }

    @Test
    public void glideAppliesTheConfigurationWhenItStarts() {
        Glide glide = Glide.get(Robolectric.setupActivity(Activity.class));
        // getDecodeFormat is reached by reflection. Glide.get builds the instance on first use, so
        // this reads the decode format it was given at startup.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.callInstanceMethod(glide, "getDecodeFormat"));
    }
}
