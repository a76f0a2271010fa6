package com.loginradius.androidsdk.response.userprofile;

import com.loginradius.androidsdk.response.userprofile.identity.Identity;
import java.util.List;

/**
 * Stand-in for the LoginRadius Android SDK (not served): the full profile of an account kept by
 * the stand-in AuthenticationAPI, as read back with an access token.
 */
public class LoginRadiusUltimateUserProfile {
    public String ID;
    public String FirstName;
    public String LastName;
    public List<LoginRadiusEmail> Email;
    public String HttpsImageUrl;
    public String Provider;
    public String userName;
    public List<Identity> identities;
    public Boolean emailVerified;
}
