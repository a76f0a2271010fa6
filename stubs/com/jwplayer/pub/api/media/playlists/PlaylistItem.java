package com.jwplayer.pub.api.media.playlists;

/**
 * Stand-in for the JW Player SDK (not served): one entry of a player's playlist. The app only
 * passes items along (playlist holders, item callbacks, events); it calls no member on them in the
 * code that builds, so the stand-in is the bare type that carries them.
 */
public class PlaylistItem {
}
