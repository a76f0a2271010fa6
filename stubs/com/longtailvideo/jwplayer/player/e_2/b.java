package com.longtailvideo.jwplayer.player.e_2;

/**
 * JW Player stand-in: the player's viewability callback; a(viewable) reports whether the player
 * view is on screen.
 */
public interface b {
    void a(boolean viewable);
}
