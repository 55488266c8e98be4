package com.mivorio.dev680484.app772215;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

/** The app's sections (R.array.activity_000_classes) in a menu, and the last one opened. */
public final class IndexStore {

    private static final String PREFERENCES = "IndexStore";
    private static final String KEY_INDEX = "index";
    /** Menu group of the section items; an item's id is its section's position. */
    static final int MENU_GROUP = 1000;

    /** The position of the section opened last, or -1 when none was. */
    public static int getIndex(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(KEY_INDEX, -1);
    }

    static void addMenuItems(Activity activity, Menu menu) {
        String[] titles = activity.getResources().getStringArray(R.array.activity_000_titles);
        for (int i = 0; i < titles.length; i++) {
            menu.add(MENU_GROUP, i, Menu.NONE, titles[i]);
        }
    }

    /** Opens the section of a section item; false for any other item. */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getGroupId() != MENU_GROUP) {
            return false;
        }
        openSection(activity, item.getItemId());
        return true;
    }

    /** Remembers the section at this position and opens it. */
    static void openSection(Activity activity, int position) {
        String[] classes = activity.getResources().getStringArray(R.array.activity_000_classes);
        activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt(KEY_INDEX, position).apply();
        Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + classes[position]);
        ActivityLauncher.start(activity, intent);
    }
}
