package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (not served): the outcome of
 * {@link YouTubePlayerView#initialize}. The stand-in has no YouTube service to talk to, so the
 * only failure it reports is a missing developer key.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    DEVELOPER_KEY_INVALID
}
