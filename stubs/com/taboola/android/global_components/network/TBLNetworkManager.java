package com.taboola.android.global_components.network;

import com.taboola.android.global_components.network.handlers.TBLBlicassoHandler;
import com.taboola.android.global_components.network.handlers.TBLEventsHandler;
import com.taboola.android.global_components.network.handlers.TBLKustoHandler;

/**
 * Stand-in for the Taboola SDK network manager (not served): holds one handler of each kind the
 * app uses. None of them makes a network call; each answers its requests with an error.
 */
public class TBLNetworkManager {
    private final TBLKustoHandler kustoHandler = new TBLKustoHandler();
    private final TBLBlicassoHandler blicassoHandler = new TBLBlicassoHandler();
    private final TBLEventsHandler eventsHandler = new TBLEventsHandler();

    public TBLKustoHandler getKustoHandler() {
        return kustoHandler;
    }

    public TBLBlicassoHandler getBlicassoHandler() {
        return blicassoHandler;
    }

    public TBLEventsHandler getEventsManagerHandler() {
        return eventsHandler;
    }
}
