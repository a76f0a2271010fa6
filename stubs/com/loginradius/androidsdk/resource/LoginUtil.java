package com.loginradius.androidsdk.resource;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the LoginRadius Android SDK (not served): keeps the signed-in access token in the
 * app's shared preferences, reports it and whether one is held, and forgets it on logout. No
 * request is sent to revoke the token.
 */
public class LoginUtil {
    private static final String PREFS = "loginradius_standin_session";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    private final SharedPreferences prefs;

    public LoginUtil(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored access token, or "" when none is stored. */
    public String getAccessToken() {
        return prefs.getString(KEY_ACCESS_TOKEN, "");
    }

    public boolean isLogin() {
        return !getAccessToken().isEmpty();
    }

    public void setLogin(String accessToken) {
        prefs.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * Forgets the stored token when it is the one given (or when none is given), then tells the
     * callback whether it was forgotten.
     */
    public void logout(String accessToken, LogoutCallback callback) {
        String stored = getAccessToken();
        boolean loggedOut = accessToken == null || accessToken.isEmpty() || accessToken.equals(stored);
        if (loggedOut) {
            prefs.edit().remove(KEY_ACCESS_TOKEN).apply();
        }
        callback.onLogout(loggedOut, stored, accessToken);
    }

    /** Told the outcome of a logout. */
    public interface LogoutCallback {
        void onLogout(boolean loggedOut, String storedToken, String requestedToken);
    }
}
