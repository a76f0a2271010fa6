package com.loginradius.androidsdk.response.socialinterface;

import com.squareup.moshi.Json;

/**
 * Stand-in for the LoginRadius Android SDK (not served): one social provider of the app
 * configuration, as the app's own Retrofit service reads it from the JSON it is given.
 */
public class Provider {
    @Json(name = "Name")
    private String name;

    public String getName() {
        return name;
    }
}
