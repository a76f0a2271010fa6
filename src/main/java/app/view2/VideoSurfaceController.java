/*
 * Builds the video view inside the player view and passes its rendering surface to the
 * SurfaceListener. a(boolean) creates a one-count latch and posts construction of an
 * AspectRatioFrameLayout that holds a TextureView- or SurfaceView-based provider plus an overlay
 * view. When the provider reports its surface ready, the callback waits on that latch until a()
 * counts it down, then hands the surface over. View changes are posted to the handler, and video
 * size changes pick a resize mode from the configured stretching.
 */
package app.view2;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import app.player.provider.PlayerProvider;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.jwplayer.pub.view.JWPlayerView;
import com.longtailvideo.jwplayer.player.c_2;

import java.util.concurrent.CountDownLatch;

import app.render.SurfaceListener;

import app.surface.SurfaceProvider;
import app.surface.SurfaceViewProvider;
import app.surface.TextureSurfaceProvider;

public class VideoSurfaceController implements c_2.a_2 {
    protected final JWPlayerView playerView;
    protected final Handler handler;
    protected final Context context;
    protected final PlayerProvider config;
    protected SurfaceListener listener;
    /**
     * -1 means no renderer session id is saved.
     */
    protected int savedSessionId = -1;
    protected boolean suspended;
    protected AspectRatioFrameLayout aspectLayout;
    protected SurfaceProvider surfaceProvider;

    /**
     * Replaced on each a(boolean) and opened by a().
     */
    CountDownLatch surfaceLatch;

    private View blackView;

    /**
     * Set by e(); once true, setupView no longer hides a new layout.
     */
    boolean shownOnce = false;

    private SurfaceCallback surfaceCallback = new SurfaceCallback() {
        @Override
        public final void onSurfaceReady() {
            try {
                CountDownLatch latch = surfaceLatch;

                if (latch != null) {
                    // Blocks the thread delivering this callback until a() runs; with no latch
                    // yet, the surface is not handed over.
                    latch.await();
                    SurfaceListener surfaceListener = listener;

                    if (surfaceListener != null) {
                        surfaceListener.setSurface(surfaceProvider.getSurface());
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        @Override
        public final void onSurfaceReleased() {
            SurfaceListener surfaceListener = listener;

            if (surfaceListener != null) {
                surfaceListener.setSurface((Surface) null);
            }

        }
    };

    public VideoSurfaceController(Context context, JWPlayerView playerView, Handler handler, PlayerProvider config) {
        this.context = context;
        this.playerView = playerView;
        this.handler = handler;
        this.config = config;
    }

    private void applyAspectFit(float aspectRatio) {
        this.aspectLayout.setAspectRatio(aspectRatio);
        this.aspectLayout.setResizeMode(4);
    }

    private void setupView(boolean hardwareSurface, boolean visible) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
        this.aspectLayout = new AspectRatioFrameLayout(this.context);
        this.aspectLayout.setLayoutParams(params);

        SurfaceProvider surfaceProvider;
        if(hardwareSurface) {
            surfaceProvider = new TextureSurfaceProvider(this.context);
        } else {
            surfaceProvider = new SurfaceViewProvider(this.context);
        }

        this.surfaceProvider = surfaceProvider;

        View surfaceView = this.surfaceProvider.getView();

        surfaceView.setLayoutParams(params);
        this.surfaceProvider.setCallback(this.surfaceCallback);
        View blackView = new View(this.context);
        this.blackView = blackView;


        blackView.setBackgroundColor(-16777216);
        blackView.setLayoutParams(params);
        this.aspectLayout.addView(this.surfaceProvider.getView());
        // Added after the surface view, the overlay is drawn above it until a(int) changes its
        // visibility.
        this.aspectLayout.addView(this.blackView);

        int index = -1;

        // Keeps the index of the last AspectRatioFrameLayout child: with children [other, layout,
        // other] the index is 1 and the new layout goes in at 2; with none it goes in at 0.
        for(int i = 0; i < this.playerView.getChildCount(); ++i) {
            View child = this.playerView.getChildAt(i);
            if (child instanceof AspectRatioFrameLayout) {
                index = i;
            }
        }

        // A layout requested visible is hidden until e() runs, unless e() has already run.
        if(visible && !this.shownOnce) {
            this.aspectLayout.setVisibility(View.GONE);
        }

        // Insert right after the last aspect-ratio layout already in the player view
        index++;

        this.playerView.addView(this.aspectLayout, index);
    }

    private void applyAspectUniform(float aspectRatio) {
        this.aspectLayout.setAspectRatio(aspectRatio);
        this.aspectLayout.setResizeMode(0);
    }

    private void setBlackViewVisibility(int visibility) {
        if(this.blackView != null) {
            this.blackView.setVisibility(visibility);
        }

    }

    private void applyExactFit() {
        this.aspectLayout.setResizeMode(3);
    }

    @Override
    public final void a() {
        // Requires a prior a(boolean), which creates the latch; releases any onSurfaceReady
        // waiting on it.
        this.surfaceLatch.countDown();
    }

    @Override
    public final void a(int visibility) {
        // The value goes straight to View.setVisibility on the handler thread; before any
        // setupView there is no overlay, and the call has no effect.
        this.handler.post(() -> {
            VideoSurfaceController.this.setBlackViewVisibility(visibility);
        });
    }

    @Override
    public final void a(final boolean visible) {
        // A fresh latch per call keeps a countdown from an earlier cycle from releasing the next
        // wait.
        this.surfaceLatch = new CountDownLatch(1);
        // An existing provider is reused, and nothing is built while suspended.
        if (this.surfaceProvider == null && !this.suspended) {
            final boolean hardwareSurface = this.config.playerConfig.useTextureView();
            this.handler.post(() -> {
                VideoSurfaceController.this.setupView(hardwareSurface, visible);
            });
        }
    }

    @Override
    public final void b() {
        // Hands over the current surface directly, without the latch, and only if it is valid;
        // listener must already be set.
        if (this.surfaceProvider != null) {
            SurfaceProvider provider = this.surfaceProvider;

            Surface surface = provider.getSurface();

            if (surface.isValid()) {
                this.listener.setSurface(surface);
            }
        }
    }

    @Override
    public final void b(SurfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public final void d(int width, int height, int unappliedRotation, float aspectRatio) {
        float newAspectRatio;
        // A zero height falls back to 1.0; otherwise 1920 by 1080 gives about 1.78.
        if (height != 0) {
            newAspectRatio = (float) width / (float) height;
        } else {
            newAspectRatio = 1.0F;
        }

        String aspectRatioMode = this.config.playerConfig.getStretching();

        // uniform and none share one mode, and any other value leaves the layout unchanged; the
        // chosen mode is applied on the handler thread.
        switch (aspectRatioMode) {
            case "uniform":
            case "none":
                this.handler.post(() -> {
                    VideoSurfaceController.this.applyAspectUniform(newAspectRatio);
                });
                break;
            case "fill":
                this.handler.post(() -> {
                    VideoSurfaceController.this.applyAspectFit(newAspectRatio);
                });
                break;
            case "exactfit":
                this.handler.post(() -> {
                    VideoSurfaceController.this.applyExactFit();
                });
                break;
        }
    }

    @Override
    public final void e() {
        // Set even if no layout exists yet, so the next setupView will not hide it.
        this.shownOnce = true;

        if (this.aspectLayout != null) {
            this.aspectLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always passes visible false, so the rebuilt layout is never hidden by the shownOnce check.
     */
    protected final void setupViewDeferred(final boolean hardwareAccelerated) {
        this.handler.post(() -> {
            VideoSurfaceController.this.setupView(hardwareAccelerated, false);
        });
    }
}
