package com.longtailvideo.jwplayer.player;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * JW Player stand-in: the holder of the ExoPlayer the JW core plays a stream through; b is that
 * ExoPlayer, which the metadata components send their timed player messages to.
 */
public final class b {
    public final ExoPlayer b;

    public b(ExoPlayer player) {
        this.b = player;
    }
}
