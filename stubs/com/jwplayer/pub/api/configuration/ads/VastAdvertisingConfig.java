package com.jwplayer.pub.api.configuration.ads;

import com.jwplayer.pub.api.media.ads.AdClient;

/** Stand-in for the JW Player SDK (not served): ad settings for JW's own VAST client. */
public class VastAdvertisingConfig extends AdvertisingConfig {
    private final OmidConfig omidConfig;

    public VastAdvertisingConfig(OmidConfig omidConfig) {
        this.omidConfig = omidConfig;
    }

    @Override
    public AdClient getClient() {
        return AdClient.VAST;
    }

    public OmidConfig getOmidConfig() {
        return omidConfig;
    }
}
