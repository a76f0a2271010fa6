/*
 * Ties a UiVisibilityController's subscriptions to an Android lifecycle: the constructor registers
 * itself as an observer, and when the lifecycle reaches ON_DESTROY it removes the controller from
 * the player, playlist, ad and cast dispatchers and from the accessibility manager.
 */
package com.jwplayer.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.eventtypes.AdEventType;
import app.eventtypes.CastEventType;
import app.eventtypes.PlayerEvent;
import app.eventtypes.PlaylistEvent;

public class PrivateLifecycleObserverChh implements LifecycleObserver {
    private UiVisibilityController controller;

    public PrivateLifecycleObserverChh(Lifecycle lc, UiVisibilityController chh) {
        this.controller = chh;
        lc.addObserver(this);
    }

    /**
     * Each removal here pairs with a registration in the controller's constructor; a new
     * subscription added there must be removed here too, or the dispatchers keep calling a
     * destroyed controller.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        this.controller.playerEvents.removeListener(PlayerEvent.PLAY, this.controller);
        this.controller.playerEvents.removeListener(PlayerEvent.ERROR, this.controller);
        this.controller.playerEvents.removeListener(PlayerEvent.PAUSE, this.controller);
        this.controller.playerEvents.removeListener(PlayerEvent.IDLE, this.controller);
        this.controller.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_COMPLETE, this.controller);
        this.controller.adEvents.removeListener(AdEventType.AD_BREAK_START, this.controller);
        this.controller.adEvents.removeListener(AdEventType.AD_BREAK_END, this.controller);
        this.controller.castEvents.removeListener(CastEventType.CAST, this.controller);
        this.controller.accessibilityManager.removeAccessibilityStateChangeListener(this.controller);
    }
}
