/*
 * Keeps each profile field exactly as the constructor got it; the email and identity lists are not
 * copied, and the boxed emailVerified may be null.
 */
package com.loginradius.androidsdk.response.login;

import com.loginradius.androidsdk.response.userprofile.identity.Identity;
import java.util.List;

/**
 * Stand-in for the LoginRadius Android SDK (not served): the profile of an account kept by the
 * stand-in AuthenticationAPI, as returned with a session.
 */
public class Profile {
    private final String uid;
    private final String firstName;
    private final String lastName;
    private final List<Email> email;
    private final String httpsImageUrl;
    private final String userName;
    private final List<Identity> identities;
    private final String provider;
    private final Boolean emailVerified;

    public Profile(String uid, String firstName, String lastName, List<Email> email, String httpsImageUrl,
                   String userName, List<Identity> identities, String provider, Boolean emailVerified) {
        this.uid = uid;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.httpsImageUrl = httpsImageUrl;
        this.userName = userName;
        this.identities = identities;
        this.provider = provider;
        this.emailVerified = emailVerified;
    }

    public String getUid() {
        return uid;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public List<Email> getEmail() {
        return email;
    }

    public String getHttpsImageUrl() {
        return httpsImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public List<Identity> getIdentities() {
        return identities;
    }

    public String getProvider() {
        return provider;
    }

    public Boolean getEmailVerified() {
        return emailVerified;
    }
}
