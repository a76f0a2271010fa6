package com.loginradius.androidsdk.handler;

/**
 * Stand-in for the LoginRadius Android SDK (not served): the callback that the stand-in
 * AuthenticationAPI answers, with the response on success or, on failure, a Throwable whose
 * message is the LoginRadius JSON error body together with its error code.
 */
public interface AsyncHandler<T> {

    void onSuccess(T data);

    void onFailure(Throwable error, String errorcode);
}
