package com.jwplayer.pub.api.configuration;

/**
 * Stand-in for the JW Player SDK (not served): which parts of the player's controls are shown;
 * here only whether the next-up card is.
 */
public class UiConfig {
    private final boolean nextUpDisplayed;

    public UiConfig(boolean nextUpDisplayed) {
        this.nextUpDisplayed = nextUpDisplayed;
    }

    public boolean isNextUpDisplayed() {
        return nextUpDisplayed;
    }
}
