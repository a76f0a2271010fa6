package com.loginradius.androidsdk.response.userprofile;

/**
 * Stand-in for the LoginRadius Android SDK (not served): one email address, with its type
 * ("Primary"), of the full profile that the stand-in AuthenticationAPI reads back.
 */
public class LoginRadiusEmail {
    public String Type;
    public String Value;

    public LoginRadiusEmail(String type, String value) {
        Type = type;
        Value = value;
    }
}
