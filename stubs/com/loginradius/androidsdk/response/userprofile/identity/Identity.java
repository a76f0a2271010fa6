package com.loginradius.androidsdk.response.userprofile.identity;

/**
 * Stand-in for the LoginRadius Android SDK (not served): a social identity linked to a profile.
 * The stand-in links none, as it signs in no social network.
 */
public class Identity {
    private final String provider;

    public Identity(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
