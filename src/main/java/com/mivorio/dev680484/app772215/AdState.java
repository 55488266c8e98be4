package com.mivorio.dev680484.app772215;

/** States of an interstitial, as returned by InterstitialHelperBase.getState. */
public final class AdState {
    public static final int CLOSED = 1;
    public static final int COMPLETED = 2;
    public static final int LOAD_ERROR = 3;
    public static final int SHOW_ERROR = 4;
}
