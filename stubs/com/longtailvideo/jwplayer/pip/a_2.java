package com.longtailvideo.jwplayer.pip;

/**
 * Stand-in for the JW Player SDK's picture-in-picture support (not served; obfuscated name as the
 * controls name it). b is its controller, which the centre controls only hold.
 */
public class a_2 {
    public static final class b {
    }
}
