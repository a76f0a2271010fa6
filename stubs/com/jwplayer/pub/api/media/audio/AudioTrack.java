package com.jwplayer.pub.api.media.audio;

/**
 * Stand-in for the JW Player SDK (not served): one audio track of the current stream. The app
 * only hands lists of these on in events; it calls no member on them.
 */
public class AudioTrack {
}
