package com.jwplayer.pub.api.media.ads;

/**
 * Stand-in for the JW Player SDK (not served): one break of an ad schedule. The app only hands
 * these on in an ad config; it calls no member on them.
 */
public class AdBreak {
}
