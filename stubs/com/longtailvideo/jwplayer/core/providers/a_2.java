package com.longtailvideo.jwplayer.core.providers;

import app.playback.PlaybackEngine;

import player.Player;

/**
 * JW Player stand-in: the player's current media provider. l is its playback engine (null until
 * media is loaded), I and J tell a live and a DVR stream, N is the position kept for such a stream
 * in milliseconds, and U is the player its events come from. v() tells whether it plays on a Cast
 * device: the stand-in player has no Cast provider.
 */
public class a_2 {
    public PlaybackEngine l;
    public boolean I;
    public boolean J;
    public long N;
    public Player U;
    private boolean cast;

    public boolean v() {
        return cast;
    }
}
