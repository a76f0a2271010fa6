package com.taboola.android.global_components.network.handlers;

import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;

/**
 * Stand-in for the Taboola SDK event-reporting handler (not served): sends nothing (no network)
 * and answers every event with an error naming the event that was not sent.
 */
public class TBLKustoHandler {

    public void sendEventToKusto(Object eventData, HttpManager.NetworkResponse response) {
        response.onError(new HttpError("Not sent, no network in this build: " + eventData));
    }
}
