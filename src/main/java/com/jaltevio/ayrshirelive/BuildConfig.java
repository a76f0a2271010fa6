package com.jaltevio.ayrshirelive;

/**
 * The build settings that the code reads. An empty BASE_URL makes the app use R.string.base_url.
 */
public final class BuildConfig {
    public static final String BASE_URL = "";

    private BuildConfig() {
    }
}
