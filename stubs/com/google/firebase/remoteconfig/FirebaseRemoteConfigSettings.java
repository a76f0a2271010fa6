package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings, which are not served: the app only builds the
 * default settings, so this keeps the default minimum fetch interval (12 hours) that
 * FirebaseRemoteConfig reports back once the settings are applied.
 */
public final class FirebaseRemoteConfigSettings {
    private static final long DEFAULT_MINIMUM_FETCH_INTERVAL_SECONDS = 12L * 60L * 60L;

    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static final class Builder {
        private long minimumFetchIntervalInSeconds = DEFAULT_MINIMUM_FETCH_INTERVAL_SECONDS;

        public Builder() {
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
