package com.mivorio.dev680484.app772215;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service, which is outside this project and is neither named nor reached:
 * it serves no ad. Every interstitial load ends in AdState.LOAD_ERROR, so show() runs its pending
 * action at once, and no content ad is returned.
 */
final class StandInAdService extends InterstitialHelperBase {

    private int state;

    /** No content ad is served. */
    static View contentAd(Context context, AdConfig.Position position) {
        return null;
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected boolean shouldShow(Activity activity) {
        return false;
    }

    @Override
    protected void loadAd() {
        state = AdState.LOAD_ERROR;
    }

    @Override
    protected boolean checkReady(Context context) {
        return false;
    }

    @Override
    protected int getState() {
        return state;
    }
}
