package com.jwplayer.pub.api.media.playlists;

/**
 * Stand-in for the JW Player SDK (not served): one external metadata cue. The app only hands
 * these on (events, the player API's setExternalMetadata list); it calls no member on them.
 */
public class ExternalMetadata {
}
