package com.jwplayer.api;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import app.playerapi.PlayerApi;

/**
 * The player API's observer of its host's lifecycle. Registers itself at construction, so no
 * separate attach step is needed.
 */
public class PrivateLifecycleObserverPi implements LifecycleObserver {
    private final PlayerApi playerApi;

    public PrivateLifecycleObserverPi(Lifecycle lifecycle, PlayerApi playerApi) {
        this.playerApi = playerApi;
        lifecycle.addObserver(this);
    }
}
