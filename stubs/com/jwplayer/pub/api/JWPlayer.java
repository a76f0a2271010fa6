package com.jwplayer.pub.api;

import android.os.Handler;
import android.os.Looper;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the JW Player SDK (not served): the player of a {@link com.jwplayer.pub.view.JWPlayerView}.
 * It plays nothing; it keeps its item (the first of the playlist it is set up with, or one loaded
 * later), playback, position, rate and fullscreen state and reports each change as the web player
 * does, by the event's JS name with its JSON data ("play",
 * "firstFrame", "pause", "playbackRateChanged", "playlistItem", "seek", "fullscreen"),
 * asynchronously on the main thread.
 */
public final class JWPlayer {

    /** Hears the events the web player reports. */
    public interface WebEventListener {
        void onEvent(String name, String json);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.IDLE;
    private boolean fullscreen;
    private double playbackRate = 1;
    private double position;
    private PlaylistItem item;
    private boolean started;
    private WebEventListener listener;

    public void setWebEventListener(WebEventListener listener) {
        this.listener = listener;
    }

    public PlayerState getState() {
        return state;
    }

    public boolean getFullscreen() {
        return fullscreen;
    }

    public void play() {
        if (state == PlayerState.PLAYING) {
            return;
        }
        String old = state.name().toLowerCase(Locale.US);
        state = PlayerState.PLAYING;
        report("play", "{\"oldstate\":\"" + old + "\"}");
        if (!started) {
            started = true;
            report("firstFrame", "{\"loadTime\":0}");
        }
    }

    public void pause() {
        if (state != PlayerState.PLAYING) {
            return;
        }
        state = PlayerState.PAUSED;
        report("pause", "{\"oldstate\":\"playing\"}");
    }

    public double getPlaybackRate() {
        return playbackRate;
    }

    public void setPlaybackRate(double playbackRate) {
        if (this.playbackRate == playbackRate) {
            return;
        }
        this.playbackRate = playbackRate;
        report("playbackRateChanged", "{\"playbackRate\":" + playbackRate + "}");
    }

    public void setup(PlayerConfig config) {
        List<PlaylistItem> playlist = config.getPlaylist();
        if (playlist != null && !playlist.isEmpty()) {
            loadPlaylistItem(playlist.get(0));
        }
    }

    public PlaylistItem getPlaylistItem() {
        return item;
    }

    public void loadPlaylistItem(PlaylistItem item) {
        this.item = item;
        this.position = 0;
        report("playlistItem", "{\"index\":0}");
    }

    public void seek(double position) {
        double from = this.position;
        this.position = position;
        report("seek", "{\"position\":" + from + ",\"offset\":" + position + "}");
    }

    public void setFullscreen(boolean fullscreen, boolean allowRotation) {
        if (this.fullscreen == fullscreen) {
            return;
        }
        this.fullscreen = fullscreen;
        report("fullscreen", "{\"fullscreen\":" + fullscreen + "}");
    }

    private void report(final String name, final String json) {
        main.post(new Runnable() {
            @Override
            public void run() {
                WebEventListener target = listener;
                if (target != null) {
                    target.onEvent(name, json);
                }
            }
        });
    }
}
