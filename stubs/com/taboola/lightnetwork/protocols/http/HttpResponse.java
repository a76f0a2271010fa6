package com.taboola.lightnetwork.protocols.http;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Taboola's light network library (not served): a server response, its body as text
 * and as bytes. The stand-in makes no network calls, so responses only come from whoever builds
 * them.
 */
public class HttpResponse {
    public final String mMessage;
    public final byte[] mMessageAsBytes;

    public HttpResponse(byte[] body) {
        mMessageAsBytes = body;
        mMessage = body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "HttpResponse{message=" + mMessage + "}";
    }
}
