package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API (not served): the player view. initialize() hands
 * back a local player that plays nothing, whatever the developer key (a stand-in can't check one). That player keeps the video id, start position, style,
 * control flags and fullscreen state it is sent, reports loading/loaded/started for a video it is
 * asked to load (an error for a missing id), and calls the fullscreen listener when the
 * fullscreen state changes. After release() it ignores further calls. The view shows "Playing"
 * once a video started.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView status = new TextView(getContext());

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        status.setTextColor(Color.WHITE);
        addView(status, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new LocalPlayer(), false);
    }

    private final class LocalPlayer implements YouTubePlayer {
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean released;
        private boolean fullscreen;
        private int controlFlags;
        private PlayerStyle style = PlayerStyle.DEFAULT;
        private String videoId;
        private int positionMillis;
        private OnFullscreenListener fullscreenListener;
        private PlayerStateChangeListener stateListener;

        @Override
        public void release() {
            released = true;
            videoId = null;
            positionMillis = 0;
            fullscreenListener = null;
            stateListener = null;
        }

        @Override
        public void loadVideo(final String videoId, int timeMillis) {
            if (released) {
                return;
            }
            this.videoId = videoId;
            this.positionMillis = Math.max(0, timeMillis);
            // Like the real player, loading is reported asynchronously, so listeners set right
            // after this call still hear about it.
            main.post(new Runnable() {
                @Override
                public void run() {
                    PlayerStateChangeListener listener = stateListener;
                    if (released || listener == null || !same(videoId, LocalPlayer.this.videoId)) {
                        return;
                    }
                    listener.onLoading();
                    if (videoId == null || videoId.isEmpty()) {
                        listener.onError(ErrorReason.NOT_PLAYABLE);
                        return;
                    }
                    listener.onLoaded(videoId);
                    status.setText("Playing");
                    listener.onVideoStarted();
                }
            });
        }

        private static boolean same(String a, String b) {
            return a == null ? b == null : a.equals(b);
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (released || this.fullscreen == fullscreen) {
                return;
            }
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
            if (!released) {
                controlFlags = flags;
            }
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            if (!released && style != null) {
                this.style = style;
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            if (!released) {
                fullscreenListener = listener;
            }
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            if (!released) {
                stateListener = listener;
            }
        }

        /** Nothing is streamed, so no video has a known length. */
        @Override
        public int getDurationMillis() {
            return 0;
        }
    }
}
