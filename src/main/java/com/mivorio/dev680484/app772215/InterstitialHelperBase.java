package com.mivorio.dev680484.app772215;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Base for interstitial helpers. The action passed to show() runs at most once: on a load error,
 * on a failed show, or on close or completion. AdsLoader.onInterstitialDone is called afterwards.
 */
public abstract class InterstitialHelperBase {
	static boolean audioPending = false;
	static Context appContext = null;
	private Runnable pendingAction = null;

	boolean isAvailable = true;

	static AudioItem lastAudioItem = null;
	static LocalBroadcastManager broadcastManager = null;
	static AudioServiceReceiver audioReceiver = null;
	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null) {
				String action = intent.getAction();
				if ("".equals(action))
				{
					String eventType = intent.getStringExtra("");
					// Enum.valueOf throws for null or for a name that is not a State.
					AudioPlayback.State serviceEvent = AudioPlayback.State.valueOf(eventType);
					switch (serviceEvent) {
						case Paused: {
							if (audioPending) {
								lastAudioItem = intent.getParcelableExtra("");
								audioPending = false;
							}
						} break;
						default:
							break;
					}
				}
			}
		}
	}

	// Derived classes must implement these methods.
	protected abstract boolean canShow();
	protected abstract boolean showAd(Activity activity);
	protected abstract boolean shouldShow(Activity activity);
	protected abstract void loadAd();

	protected abstract boolean checkReady(Context context);

	/**
	 * Returns the state of the interstitial - see the AdState definitions.
	 */
	protected abstract int getState();

	protected void onActivityResumed(Activity activity) {}

	/**
	 * Returns the name for the placement to show the interstitial.
	 */
	public String getPlacementName() {
		return "developer_forgot_about_this_one";
	}

	/**
	 * Runs the pending action when the ad has closed or completed.
	 */
	protected final void handleStop() {
		// handleStop runs the action on CLOSED or COMPLETED, while handleFinish runs it only on
		// COMPLETED. Both always notify AdsLoader.
		if (getState() == AdState.CLOSED || getState() == AdState.COMPLETED) {
			runPendingAction();
		}
	 	AdsLoader.onInterstitialDone();
	}

	protected final void handleFinish()
	{
		if (getState() == AdState.COMPLETED) {
			runPendingAction();
		}
		AdsLoader.onInterstitialDone();
	}

	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			// Clearing after the run stops a later stop or finish callback from repeating the
			// action.
			pendingAction = null;
		}
	}

	public final boolean show(Activity activity, Runnable onFinished)
	{
		pendingAction = onFinished;

		// Run the pending action right away if loading the ad failed.
		if (getState() == AdState.LOAD_ERROR) {
			runPendingAction();
			AdsLoader.onInterstitialDone();
			return false;
		}

		boolean attemptedShow = showAd(activity);

		// If the ad could not be shown, run the pending action.
		if (!attemptedShow || getState() == AdState.SHOW_ERROR) {
			runPendingAction();
			AdsLoader.onInterstitialDone();
		}

		return attemptedShow;
	}
}
