package com.longtailvideo.jwplayer.core;

/**
 * JW Player stand-in: the player core, which the player's components are assembled around. The
 * app only hands it on; it calls no member on it.
 */
public class c_2 {
}
