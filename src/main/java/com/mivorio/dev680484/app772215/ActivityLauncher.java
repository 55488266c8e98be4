package com.mivorio.dev680484.app772215;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

    /** Starts the intent as the interstitial's pending action, so it runs once the ad is done. */
    public static void start(final Activity activity, final Intent intent) {
        AdsLoader.getInterstitial().show(activity, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
