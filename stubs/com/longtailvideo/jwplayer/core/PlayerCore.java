package com.longtailvideo.jwplayer.core;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

import fullscreen.ParentKey;

/**
 * JW Player stand-in: the player core. fullscreenHandler takes the player view into fullscreen
 * and back; stateStore keeps the player's keyed state values ("fullscreen"); setConfig keeps the
 * config the player is set up with.
 */
public class PlayerCore {
    public ParentKey fullscreenHandler;
    public final StateStore stateStore = new StateStore();
    private PlayerConfig config;

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public static final class StateStore {
        private final State state = new State();

        public State getState() {
            return state;
        }
    }

    public static final class State {
        private final Map<String, Boolean> values = new HashMap<>();

        public void setBoolean(String key, boolean value) {
            values.put(key, value);
        }
    }
}
