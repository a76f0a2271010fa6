package com.loginradius.androidsdk.response;

/**
 * Stand-in for the LoginRadius Android SDK (not served): the answer to a username check, true
 * when the stand-in AuthenticationAPI already holds an account with that username.
 */
public class CheckAvailability {
    private final boolean exist;

    public CheckAvailability(boolean exist) {
        this.exist = exist;
    }

    public boolean isExist() {
        return exist;
    }
}
