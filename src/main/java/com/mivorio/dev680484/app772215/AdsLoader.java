package com.mivorio.dev680484.app772215;

import android.app.Activity;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Joins the screens to the ad service. Here that is StandInAdService (stubs/), which serves no
 * ad: content ad slots are collapsed, and each interstitial runs its pending action at once.
 */
public final class AdsLoader {

    private static InterstitialHelperBase interstitial;

    /** The interstitial that ActivityLauncher shows before a launch, loaded on first use. */
    static synchronized InterstitialHelperBase getInterstitial() {
        if (interstitial == null) {
            interstitial = new StandInAdService();
            interstitial.loadAd();
        }
        return interstitial;
    }

    /** Registers the audio service receiver once, with the action that the receiver checks. */
    public static void initialize() {
        if (InterstitialHelperBase.audioReceiver == null) {
            InterstitialHelperBase.appContext = MivorioApplication.getInstance();
            InterstitialHelperBase.broadcastManager =
                    LocalBroadcastManager.getInstance(InterstitialHelperBase.appContext);
            InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
            InterstitialHelperBase.broadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver,
                    new IntentFilter(""));
        }
    }

    public static void loadAd(Activity activity, LinearLayout contentAdLayout) {
        loadContentAd(activity, contentAdLayout, AdConfig.Position.CONTENT);
    }

    public static void showAds(Activity activity, LinearLayout contentAdLayout) {
        loadContentAd(activity, contentAdLayout, AdConfig.Position.CONTENT);
    }

    /** Puts the served ad into the layout, or collapses the layout when none is served. */
    public static void loadContentAd(Activity activity, LinearLayout contentAdLayout, AdConfig.Position position) {
        if (contentAdLayout != null) {
            View ad = StandInAdService.contentAd(activity, position);
            contentAdLayout.removeAllViews();
            if (ad != null) {
                contentAdLayout.addView(ad);
            }
            contentAdLayout.setVisibility(ad != null ? View.VISIBLE : View.GONE);
        }
    }

    /** Loads the next interstitial once one is done. */
    static void onInterstitialDone() {
        getInterstitial().loadAd();
    }
}
