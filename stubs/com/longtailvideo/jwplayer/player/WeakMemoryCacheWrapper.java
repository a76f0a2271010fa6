package com.longtailvideo.jwplayer.player;

/**
 * JW Player stand-in: the player's image memory cache, handed to the player API when it is built.
 */
public class WeakMemoryCacheWrapper {
}
