package com.jwplayer.pub.api.configuration.ads;

import com.jwplayer.pub.api.media.ads.AdClient;

/**
 * Stand-in for the JW Player SDK (not served): the ad settings of a player config, named by the
 * ad client that plays them.
 */
public abstract class AdvertisingConfig {
    public abstract AdClient getClient();
}
