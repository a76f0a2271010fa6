package com.loginradius.androidsdk.response;

/**
 * Stand-in for the LoginRadius Android SDK (not served): the success answer of the stand-in
 * AuthenticationAPI to an update (username, password reset); the app reads nothing from it.
 */
public class UpdateResponse {
}
