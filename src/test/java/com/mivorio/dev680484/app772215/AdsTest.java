/*
 * Tests how the interstitial handles its pending action, using a scripted subclass of
 * InterstitialHelperBase, and checks that AdsLoader.initialize registers the audio receiver.
 */
package com.mivorio.dev680484.app772215;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** An interstitial whose show result and state the test sets, as an ad network would. */
    private static final class ScriptedInterstitial extends InterstitialHelperBase {
        int state;
        boolean shown;
        int showCalls;

        @Override protected boolean canShow() { return shown; }
        @Override protected boolean showAd(Activity activity) { showCalls++; return shown; }
        @Override protected boolean shouldShow(Activity activity) { return shown; }
        @Override protected void loadAd() { }
        @Override protected boolean checkReady(Context context) { return shown; }
        @Override protected int getState() { return state; }
    }

    /**
     * JUnit makes a new instance for each test, so the count starts at zero in each.
     */
    private int runs;

    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            runs++;
        }
    };

    @Test
    public void thePendingActionRunsOnceByTheInterstitialRules() {
        ScriptedInterstitial ad = new ScriptedInterstitial();
        ad.state = AdState.LOAD_ERROR;
        ad.show(null, action);
        assertEquals(1, runs);
        // A load error ends show() there: no ad is tried.
        assertEquals(0, ad.showCalls);

        // With a show error, the action runs during show(), which brings the count to two.
        ad.state = AdState.SHOW_ERROR;
        ad.shown = true;
        ad.show(null, action);
        assertEquals(2, runs);

        // With no end state yet, show() holds the action. A closed ad's finish does not run it,
        // the first stop does, and a second stop does not run it again.
        ad.state = 0;
        ad.show(null, action);
        assertEquals(2, runs);
        ad.state = AdState.CLOSED;
        ad.handleFinish();
        assertEquals(2, runs);
        ad.handleStop();
        ad.handleStop();
        assertEquals(3, runs);

        // A completed ad runs the held action after finish and stop, which makes the fourth run.
        ad.state = 0;
        ad.show(null, action);
        ad.state = AdState.COMPLETED;
        ad.handleFinish();
        ad.handleStop();
        assertEquals(4, runs);
    }

    @Test
    public void initializeRegistersTheAudioServiceReceiver() {
        AdsLoader.initialize();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // sendBroadcastSync delivers to the receiver on the calling thread. So a Paused event is
        // handled here and leaves lastAudioItem null, and an exception from the receiver reaches
        // the caller.
        manager.sendBroadcastSync(new Intent("").putExtra("", AudioPlayback.State.Paused.name()));
        assertNull(InterstitialHelperBase.lastAudioItem);
        // The receiver reads the event by its State name, which an unknown name fails.
        assertThrows(IllegalArgumentException.class,
                () -> manager.sendBroadcastSync(new Intent("").putExtra("", "Stopped")));
    }
}
