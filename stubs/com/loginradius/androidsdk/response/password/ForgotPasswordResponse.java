package com.loginradius.androidsdk.response.password;

/**
 * Stand-in for the LoginRadius Android SDK (not served): the success answer of the stand-in
 * AuthenticationAPI when it has issued a password reset token; the app reads nothing from it.
 */
public class ForgotPasswordResponse {
}
