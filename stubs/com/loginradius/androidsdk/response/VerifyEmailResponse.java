package com.loginradius.androidsdk.response;

import com.loginradius.androidsdk.response.login.LoginData;

/**
 * Stand-in for the LoginRadius Android SDK (not served): the answer of the stand-in
 * AuthenticationAPI to an accepted email verification token, carrying the session it opens.
 */
public class VerifyEmailResponse {
    private final LoginData data;

    public VerifyEmailResponse(LoginData data) {
        this.data = data;
    }

    public LoginData getData() {
        return data;
    }
}
