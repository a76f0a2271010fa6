package com.jwplayer.pub.api.configuration;

/**
 * Stand-in for the JW Player SDK (not served): the configuration a player is set up with. The
 * controls view models only receive it on attach; they call no member on it yet.
 */
public class PlayerConfig {
}
