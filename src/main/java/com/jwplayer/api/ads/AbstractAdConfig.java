/*
 * Base for the IMA ad configurations that adds ad request settings to the shared ad config: the
 * builder holds them and presets the ad client to IMA, and the constructor copies them onto the
 * final adRequest field.
 */
package com.jwplayer.api.ads;

import com.jwplayer.pub.api.media.ads.AdClient;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.configuration.ads.BaseAdConfig;

public abstract class AbstractAdConfig extends BaseAdConfig {
    public final AdRequestSettings2 adRequest;

    AbstractAdConfig(AbstractAdConfig.Builder builder) {
        super(builder);
        adRequest = builder.adRequest;
    }

    public static abstract class Builder extends BaseAdConfig.Builder {
        private AdRequestSettings2 adRequest;

        public Builder() {
            super.setAdClient(AdClient.IMA);
        }

        public AbstractAdConfig.Builder setAdRequest(@NonNull AdRequestSettings2 adRequest) {
            this.adRequest = adRequest;
            return this;
        }
    }
}
