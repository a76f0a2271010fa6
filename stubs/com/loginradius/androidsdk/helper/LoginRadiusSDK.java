package com.loginradius.androidsdk.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

/**
 * Stand-in for the LoginRadius Android SDK (not served): keeps the settings the app initialises
 * it with and reports whether they are complete. Social sign-in cannot be done without the
 * provider's service, so a started web or native login is answered at once with a cancelled
 * result (Activity.RESULT_CANCELED) to the activity's onActivityResult for its request code.
 */
public final class LoginRadiusSDK {
    private static volatile String apiKey;
    private static volatile String siteName;
    private static volatile String verificationUrl;
    private static volatile String resetPasswordUrl;

    private LoginRadiusSDK() {
    }

    /** True once both an API key and a site name have been set. */
    public static boolean validate() {
        return apiKey != null && !apiKey.isEmpty() && siteName != null && !siteName.isEmpty();
    }

    /** Sets the SDK-wide settings. */
    public static class Initialize {
        public void setApiKey(String key) {
            apiKey = key;
        }

        public void setSiteName(String name) {
            siteName = name;
        }

        public void setVerificationUrl(String url) {
            verificationUrl = url;
        }

        public void setResetPasswordUrl(String url) {
            resetPasswordUrl = url;
        }
    }

    /** Sign-in through the provider's web page. */
    public static class WebLogin {
        private boolean required;
        private String provider;

        public void setRequired(boolean required) {
            this.required = required;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

        public void startWebLogin(Activity activity, int requestCode) {
            refuse(activity, requestCode, provider);
        }
    }

    /** Sign-in through the provider's own app. */
    public static class NativeLogin {
        private boolean required;
        private String socialAppName;

        public void setRequired(boolean required) {
            this.required = required;
        }

        public void setSocialAppName(String socialAppName) {
            this.socialAppName = socialAppName;
        }

        public void startGoogleNativeLogin(Activity activity, int requestCode) {
            refuse(activity, requestCode, socialAppName);
        }

        public void startFacebookNativeLogin(Activity activity, int requestCode) {
            refuse(activity, requestCode, socialAppName);
        }
    }

    private static void refuse(Activity activity, int requestCode, String provider) {
        Intent data = new Intent().putExtra("provider", provider);
        PendingIntent result = activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // No activity manager gives one under Robolectric: the sign-in then stays unanswered, as one left open.
        if (result == null) return;
        try {
            result.send(Activity.RESULT_CANCELED);
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException("the sign-in result could not be delivered", e);
        }
    }
}
