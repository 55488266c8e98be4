/*
 * An abstract base for dashboard screens built on MivorioRecyclerActivity. Subclasses choose
 * whether to hide the action bar and whether to show a content ad. onCreate either hides the bar
 * or records this screen's index among getActivityClasses, then optionally loads an ad into
 * contentAdLayout before calling AdsLoader.initialize. The options menu inflates the dashboard
 * menu and appends a share item. Selections try share first, then IndexStore, then super.
 */
package com.mivorio.dev680484.app772215;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    /**
     * Package-private. -1 means no entry matches this class.
     */
    int selectedIndex = -1;

    private ImageView imageView;

    // abstract methods
    protected abstract boolean shouldHideActionBar();
    protected abstract boolean showContentAd();



    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            // Finds this activity's position among the getActivityClasses entries, matched as
            // package-relative class names. It stays -1 when none match or when the action bar is
            // hidden.
            if (selectedIndex == -1) {
                // Each entry is prefixed with the package name and a dot. For example, an entry
                // "Home" matches only a class named <package>.Home, and the first match wins.
                String[] items = getActivityClasses();
                String clsName = getClass().getName();
                String pkgName = getPackageName() + ".";
                boolean found = false;
                for (int i = 0, count = items.length; i < count; i++) {
                    if (clsName.equals(pkgName + items[i])) {
                        selectedIndex = i;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    selectedIndex = -1;
                }
            }
        }
        if (showContentAd()) {
            LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
            AdsLoader.loadAd(this, contentAdLayout);
        }
        AdsLoader.initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if(inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code under R.id.share, and onOptionsItemSelected checks that
        // same id. It goes in the action bar when there is room.
        MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (share != null) {
            share.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            share.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Returning true consumes the selection, so IndexStore and super see only items that are
        // not share.
        if(itemId == R.id.share) {
            Intent si = DeviceChecks.createShareIntent(this);
            startActivity(si);
            return true;
        }

        //check menu items added from IndexStore
        {
            if(IndexStore.handleMenuItem(this, item)) {
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
