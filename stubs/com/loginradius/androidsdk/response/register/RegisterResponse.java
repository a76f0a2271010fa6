package com.loginradius.androidsdk.response.register;

/**
 * Stand-in for the LoginRadius Android SDK (not served): the success answer of the stand-in
 * AuthenticationAPI to a registration or a new verification token; the app reads nothing from it.
 */
public class RegisterResponse {
}
