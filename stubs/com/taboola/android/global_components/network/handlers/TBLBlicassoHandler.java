package com.taboola.android.global_components.network.handlers;

import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;

/**
 * Stand-in for the Taboola SDK image-download handler (not served): downloads nothing (no
 * network) and answers every request with an error naming the image URL.
 */
public class TBLBlicassoHandler {

    public void getImage(String url, HttpManager.NetworkResponse response) {
        response.onError(new HttpError("Not downloaded, no network in this build: " + url));
    }
}
