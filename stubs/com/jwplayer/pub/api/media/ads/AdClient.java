package com.jwplayer.pub.api.media.ads;

/**
 * Stand-in for the JW Player SDK (not served): the ad client an ad config or ad event names. The
 * app compares it against these constants to pick its ad handling; the stand-in player serves no
 * ads, so nothing beyond the names is needed.
 */
public enum AdClient {
    VAST,
    IMA,
    IMA_DAI
}
