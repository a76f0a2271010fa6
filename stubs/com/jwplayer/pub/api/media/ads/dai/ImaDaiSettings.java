package com.jwplayer.pub.api.media.ads.dai;

/**
 * Stand-in for the JW Player SDK (not served): the IMA dynamic ad insertion settings of a stream.
 * The app only hands them on in an ad config; it calls no member on them.
 */
public class ImaDaiSettings {
}
