package app.player.ui;

import androidx.annotation.NonNull;

import app.events2.ControlsEventDispatcher;

import com.jwplayer.ui.UiVisibilityController;

/**
 * The side-seek screen of the controls: shown and hidden with the rest of the controls, on the
 * player core it seeks.
 */
public final class AutoHideController extends BaseViewModel {
    private final com.longtailvideo.jwplayer.core.c_2 player;
    private final UiVisibilityController visibilityController;

    public AutoHideController(@NonNull com.longtailvideo.jwplayer.core.c_2 player,
                              @NonNull UiVisibilityController visibilityController,
                              @NonNull ControlsEventDispatcher controlsEvents) {
        super(controlsEvents);
        this.player = player;
        this.visibilityController = visibilityController;
    }
}
