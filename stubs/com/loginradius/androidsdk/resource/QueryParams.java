/*
 * Each setter stores its argument as given, null included, and each getter returns that value, or
 * null until its setter runs.
 */
package com.loginradius.androidsdk.resource;

/**
 * Stand-in for the LoginRadius Android SDK (not served): the request parameters the app sets;
 * the stand-in AuthenticationAPI reads them instead of sending them.
 */
public class QueryParams {
    private String email;
    private String password;
    private String confirmPassword;
    private String username;
    private String vtoken;
    private String resetToken;
    private String access_token;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVtoken() {
        return vtoken;
    }

    public void setVtoken(String vtoken) {
        this.vtoken = vtoken;
    }

    public String getResetToken() {
        return resetToken;
    }

    public void setResetToken(String resetToken) {
        this.resetToken = resetToken;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
