/*
 * Keeps one analytics listener attached to whichever player the facade reports. The constructor
 * registers for player changes, and each change first clears the listener on the previous player,
 * then sets the current value of the public analyticsListener field on the new one.
 */
package app.metadata;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import app.playback.PlayerInstance;

import app.facade.PlayerFacade;

public final class AnalyticsBinding implements PlayerFacade.Listener {

    public AnalyticsListener analyticsListener;
    public PlayerInstance player;
    public PlayerFacade facade;

    public AnalyticsBinding(PlayerFacade facade) {
        this.facade = facade;
        facade.addListener(this);
    }

    @Override
    public final void onPlayerChanged(PlayerInstance player) {
        if (this.player != null) {
            this.player.getAnalytics().setListener((AnalyticsListener)null);
        }

        this.player = player;
        this.player.getAnalytics().setListener(this.analyticsListener);
    }
}
