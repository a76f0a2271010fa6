package com.longtailvideo.jwplayer.core;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.cast.g_2;

import player.PlaybackState;

/**
 * Stand-in for the JW Player SDK's player core (not served; obfuscated name as the controls call
 * it). B.a() is the playback controller, which passes play, pause and rate on to the
 * {@link JWPlayer}, as e(position) passes a seek and h(item, index, countdown) an item to play
 * that is not in the playlist (a next-up or related item); l is the fullscreen handler; H.a() is the
 * current media provider; k.a is the configuration the player was set up with; R the cast handler, null
 * while there is no cast support. P.b are the controls told when the player's playlist changes
 * (the stand-in loads none, so it tells them nothing); A.a(js, ...) runs a script in the web
 * player, which the stand-in has not: it keeps the scripts; L is a flag the centre controls check
 * before showing the buffering spinner, never set by the stand-in. relatedFeed is the related-feed
 * controller (the app configures no related feed, so it has no config); playerProvider reports
 * the player's state as the controls read it.
 */
public class c_2 {
    public final b_2 B;
    public final k_2 k;
    public final h_2 H = new h_2();
    public final l_2 l;
    public g_2 R;
    public final p_2 P = new p_2();
    public final q_2 A = new q_2();
    public boolean L;
    public final related.RelatedFeedController relatedFeed = new related.RelatedFeedController(null);
    public final app.player.provider.ConfigProvider playerProvider;

    public c_2(JWPlayer player, PlayerConfig config) {
        this.player = player;
        this.playerProvider = () -> PlaybackState.valueOf(player.getState().name());
        this.B = new b_2(new a_2(player));
        this.l = new l_2(player);
        this.k = new k_2(config);
    }

    private final JWPlayer player;

    public void e(double position) {
        player.seek(position);
    }

    public void h(PlaylistItem item, int index, int countdown) {
        player.loadPlaylistItem(item);
        player.play();
    }

    /**
     * The playback controller: a() play, b() pause, a(rate) playback rate, c(key, value) a
     * player state flag (such as "fullscreen").
     */
    public static final class a_2 {
        private final JWPlayer player;
        private final java.util.Map<String, Boolean> state = new java.util.HashMap<>();

        a_2(JWPlayer player) {
            this.player = player;
        }

        public void a() {
            player.play();
        }

        public void b() {
            player.pause();
        }

        public void a(float rate) {
            player.setPlaybackRate(rate);
        }

        public void c(String key, boolean value) {
            state.put(key, value);
        }
    }

    /**
     * Holds the playback controller.
     */
    public static final class b_2 {
        private final a_2 controller;

        b_2(a_2 controller) {
            this.controller = controller;
        }

        public a_2 a() {
            return controller;
        }
    }

    /**
     * The fullscreen handler: b(fullscreen) enters or leaves fullscreen.
     */
    public static final class l_2 {
        private final JWPlayer player;

        l_2(JWPlayer player) {
            this.player = player;
        }

        public void b(boolean fullscreen) {
            player.setFullscreen(fullscreen, true);
        }
    }

    /**
     * Holds the current media provider.
     */
    public static final class h_2 {
        private final com.longtailvideo.jwplayer.core.providers.a_2 provider =
                new com.longtailvideo.jwplayer.core.providers.a_2();

        public com.longtailvideo.jwplayer.core.providers.a_2 a() {
            return provider;
        }
    }

    /**
     * Holds the configuration the player was set up with.
     */
    public static final class k_2 {
        public PlayerConfig a;

        k_2(PlayerConfig config) {
            this.a = config;
        }
    }

    /**
     * Holds the controls told when the playlist changes.
     */
    public static final class p_2 {
        public final java.util.List<app.lifecycle.PlayerLifecycleListener> b = new java.util.ArrayList<>();
    }

    /**
     * The web player's script runner: keeps each script it is given.
     */
    public static final class q_2 {
        public final java.util.List<String> scripts = new java.util.ArrayList<>();

        public void a(String js, boolean wrapInPlayerInstance, boolean logOutput) {
            scripts.add(js);
        }
    }
}
