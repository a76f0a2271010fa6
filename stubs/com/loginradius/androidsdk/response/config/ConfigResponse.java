package com.loginradius.androidsdk.response.config;

import com.loginradius.androidsdk.response.socialinterface.Provider;
import com.squareup.moshi.Json;
import java.util.List;

/**
 * Stand-in for the LoginRadius Android SDK (not served): the app configuration that the app's own
 * Retrofit service reads; the stand-in only binds its social provider list from the JSON.
 */
public class ConfigResponse {
    @Json(name = "SocialSchema")
    private SocialSchema socialSchema;

    public SocialSchema getSocialSchema() {
        return socialSchema;
    }

    /** The social login part of the configuration. */
    public static class SocialSchema {
        @Json(name = "Providers")
        private List<Provider> providers;

        public List<Provider> getProviders() {
            return providers;
        }
    }
}
