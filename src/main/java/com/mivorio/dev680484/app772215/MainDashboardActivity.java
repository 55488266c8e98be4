package com.mivorio.dev680484.app772215;

/** The launcher: the dashboard of the app's sections, under its action bar, with a content ad. */
public class MainDashboardActivity extends DashboardActivity {

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean showContentAd() {
        return true;
    }
}
