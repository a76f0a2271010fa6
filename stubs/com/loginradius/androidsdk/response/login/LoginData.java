package com.loginradius.androidsdk.response.login;

/**
 * Stand-in for the LoginRadius Android SDK (not served): a session that the stand-in
 * AuthenticationAPI opened for one of the accounts it keeps, with its tokens and profile.
 */
public class LoginData {
    private final String accessToken;
    private final String refreshToken;
    private final Profile profile;

    public LoginData(String accessToken, String refreshToken, Profile profile) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.profile = profile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Profile getProfile() {
        return profile;
    }
}
