package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (not served): the outcome of
 * {@link YouTubePlayerView#initialize}. The stand-in has no YouTube service to talk to and checks
 * no key, so it reports no failure.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    DEVELOPER_KEY_INVALID
}
