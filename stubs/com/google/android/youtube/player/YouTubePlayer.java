package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (not served): the player interface with the
 * members the app calls. The stand-in player (see {@link YouTubePlayerView}) plays nothing; it
 * keeps the video, position, style and fullscreen state it is given and tells the registered
 * listeners when that state changes.
 */
public interface YouTubePlayer {

    void release();

    void loadVideo(String videoId, int timeMillis);

    void setFullscreen(boolean fullscreen);

    void setFullscreenControlFlags(int flags);

    void setPlayerStyle(PlayerStyle style);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    int getDurationMillis();

    /** Whatever shows a player: the view that was initialised. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum PlayerStyle {
        DEFAULT
    }

    enum ErrorReason {
        /** loadVideo was given no video id. */
        NOT_PLAYABLE
    }
}
