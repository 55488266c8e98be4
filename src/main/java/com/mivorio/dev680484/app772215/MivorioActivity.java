package com.mivorio.dev680484.app772215;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/** Base of the section screens: theme, titles, layout and ads. */
public abstract class MivorioActivity extends AppCompatActivity {

    /** Tells whether promotions go into a placement; "none" names no placement. */
    public static class PromoHelper {
        public boolean shouldShow(Activity activity, String placement) {
            return activity != null && placement != null && !"none".equals(placement);
        }
    }

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    /** The name of the section, shown under the title. */
    protected abstract String getIndexTitle();

    protected abstract boolean shouldShowAds();

    protected abstract void setMainLayout();

    protected boolean isAdsEnabled() {
        return true;
    }

    protected boolean supportsCaptions() {
        return false;
    }

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        setTitle(getActivityTitle());
    }

    /** Sets the layout, then loads the ads when they are enabled and due. */
    protected void initializeLayout() {
        setMainLayout();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(getIndexTitle());
        }
        if (isAdsEnabled() && shouldShowAds()) {
            loadAds();
        }
    }

    public void loadAds() {
        AdsLoader.initialize();
    }
}
