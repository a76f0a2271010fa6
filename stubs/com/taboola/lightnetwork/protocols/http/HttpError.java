package com.taboola.lightnetwork.protocols.http;

/**
 * Stand-in for Taboola's light network library (not served): a failed request and its message.
 */
public class HttpError {
    public final String mMessage;

    public HttpError(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return "HttpError{message=" + mMessage + "}";
    }
}
