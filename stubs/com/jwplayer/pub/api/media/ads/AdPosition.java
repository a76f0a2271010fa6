package com.jwplayer.pub.api.media.ads;

import ads.AdSource;

/**
 * Stand-in for the JW Player SDK (not served): where an ad plays in the content; the ad events
 * carry it as their AdSource.
 */
public enum AdPosition implements AdSource {
    PRE,
    MID,
    POST,
    API
}
