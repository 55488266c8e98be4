package com.mivorio.dev680484.app772215;

public final class AudioPlayback {

    /** Events of the audio service, sent by name to InterstitialHelperBase.AudioServiceReceiver. */
    public enum State {
        Paused
    }
}
