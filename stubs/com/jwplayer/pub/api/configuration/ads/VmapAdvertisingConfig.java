package com.jwplayer.pub.api.configuration.ads;

import com.jwplayer.pub.api.media.ads.AdClient;

/** Stand-in for the JW Player SDK (not served): ad settings for a VMAP schedule on JW's VAST client. */
public class VmapAdvertisingConfig extends c_2 {

    public VmapAdvertisingConfig(String adMessage, String skipMessage, String skipText, String podMessage) {
        super(adMessage, skipMessage, skipText, podMessage);
    }

    @Override
    public AdClient getClient() {
        return AdClient.VAST;
    }
}
