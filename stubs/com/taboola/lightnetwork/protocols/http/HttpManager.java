package com.taboola.lightnetwork.protocols.http;

/**
 * Stand-in for Taboola's light network library (not served): only the answer interface of a
 * request, which the stand-in handlers call.
 */
public class HttpManager {

    public interface NetworkResponse {
        void onResponse(HttpResponse response);

        void onError(HttpError error);
    }
}
