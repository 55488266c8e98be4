package com.mivorio.dev680484.app772215;

public final class AdConfig {

    /** Where an ad is placed on a screen. */
    public enum Position {
        CONTENT
    }
}
