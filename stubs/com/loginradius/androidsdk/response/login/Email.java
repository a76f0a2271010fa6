package com.loginradius.androidsdk.response.login;

/**
 * Stand-in for the LoginRadius Android SDK (not served): one email address of a profile that the
 * stand-in AuthenticationAPI returns, with its type ("Primary").
 */
public class Email {
    private final String type;
    private final String value;

    public Email(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
