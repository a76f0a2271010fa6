package com.taboola.android;

import com.taboola.android.global_components.network.TBLNetworkManager;

/**
 * Stand-in for the Taboola SDK entry point (not served): one SDK instance holding one network
 * manager, whose handlers make no network calls and answer every request with an error.
 */
public final class Taboola {
    private static final TaboolaImpl IMPL = new TaboolaImpl();

    private Taboola() {
    }

    public static TaboolaImpl getTaboolaImpl() {
        return IMPL;
    }

    public static final class TaboolaImpl {
        private final TBLNetworkManager networkManager = new TBLNetworkManager();

        private TaboolaImpl() {
        }

        public TBLNetworkManager getNetworkManager() {
            return networkManager;
        }
    }
}
