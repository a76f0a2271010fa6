package com.jwplayer.pub.api.configuration;

/**
 * Stand-in for the JW Player SDK (not served): which parts of the player's controls are shown;
 * whether the next-up card is, and the settings menu and centre controls, which JW shows unless
 * hidden (the stand-in cannot hide them), as it shows the ad overlay.
 */
public class UiConfig {
    private final boolean nextUpDisplayed;

    public UiConfig(boolean nextUpDisplayed) {
        this.nextUpDisplayed = nextUpDisplayed;
    }

    public boolean isNextUpDisplayed() {
        return nextUpDisplayed;
    }

    public boolean isSettingsMenuDisplayed() {
        return true;
    }

    public boolean isCenterControlsDisplayed() {
        return true;
    }

    public boolean isAdOverlayDisplayed() {
        return true;
    }

    /**
     * The controls screens shown: all of them, but the next-up card when it is not displayed.
     */
    public java.util.Set<model.PlayerScreen> getEnabledScreens() {
        java.util.Set<model.PlayerScreen> screens = java.util.EnumSet.allOf(model.PlayerScreen.class);
        if (!nextUpDisplayed) {
            screens.remove(model.PlayerScreen.NEXT_UP);
        }
        return screens;
    }
}
