package com.jwplayer.pub.api.media.adaptive;

/**
 * Stand-in for the JW Player SDK (not served): one quality level of the current stream. The app
 * only hands these on (events, LiveData, JS callbacks); it calls no member on them.
 */
public class QualityLevel {
}
