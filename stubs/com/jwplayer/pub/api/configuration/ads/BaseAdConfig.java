package com.jwplayer.pub.api.configuration.ads;

import com.jwplayer.pub.api.media.ads.AdClient;

/**
 * Stand-in for the JW Player SDK (not served): the base of an ad configuration. It keeps the ad
 * client its builder was given and reports it back; the stand-in player serves no ads.
 */
public abstract class BaseAdConfig {
    private final AdClient client;

    protected BaseAdConfig(Builder builder) {
        this.client = builder.client;
    }

    public AdClient getClient() {
        return client;
    }

    public abstract static class Builder {
        private AdClient client;

        public Builder setAdClient(AdClient client) {
            this.client = client;
            return this;
        }

        public abstract BaseAdConfig build();
    }
}
