package com.jwplayer.pub.api.media.meta;

/**
 * Stand-in for the JW Player SDK (not served): the stream metadata of a META event. The app only
 * hands it on in events; it calls no member on it.
 */
public class Metadata {
}
