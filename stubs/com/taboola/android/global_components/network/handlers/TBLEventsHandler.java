package com.taboola.android.global_components.network.handlers;

import com.taboola.android.TBLPublisherInfo;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;

/**
 * Stand-in for the Taboola SDK events handler (not served): fetches no session (no network) and
 * answers every request with an error naming the publisher.
 */
public class TBLEventsHandler {

    public void getSessionInfo(TBLPublisherInfo publisherInfo, HttpManager.NetworkResponse response) {
        response.onError(new HttpError("No session fetched, no network in this build: publisher "
                + (publisherInfo == null ? null : publisherInfo.getPublisherName())));
    }
}
