package com.jwplayer.pub.api;

/**
 * Stand-in for the JW Player SDK (not served): the states a player reports.
 */
public enum PlayerState {
    IDLE,
    PLAYING,
    PAUSED
}
