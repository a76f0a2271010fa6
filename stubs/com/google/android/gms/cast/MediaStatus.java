package com.google.android.gms.cast;

/**
 * Stand-in for the Google Cast framework (not served): the receiver's media status. It keeps the
 * player state the remote client last recorded for it.
 */
public class MediaStatus {
    private final int playerState;

    MediaStatus(int playerState) {
        this.playerState = playerState;
    }

    public int getPlayerState() {
        return playerState;
    }
}
