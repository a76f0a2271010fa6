package app.player.ui;

import androidx.lifecycle.LiveData;

import app.events2.ControlsEventDispatcher;
import app.player2.PlayerStateTracker;
import app.playerapi.PlayerState;

import com.jwplayer.ui.UiVisibilityController;

import menu.CastController;
import menu.MenuContext;

/**
 * Base of the controls that take part in the controls' auto-hide: the visibility controller shows
 * and hides them with the rest of the controls, and they read the player's state.
 */
public abstract class UiComponentBase extends BaseViewModel implements UiVisibilityController.VisibilityListener,
        CastController {
    protected final MenuContext menuContext;
    protected final PlayerStateTracker stateTracker;
    protected final UiVisibilityController uiContainer;
    /**
     * Set while the component is held off screen by another one.
     */
    protected boolean suppressed;

    public UiComponentBase(ControlsEventDispatcher controlsEvents, MenuContext menuContext,
                           PlayerStateTracker stateTracker, UiVisibilityController uiContainer) {
        super(controlsEvents);
        this.menuContext = menuContext;
        this.stateTracker = stateTracker;
        this.uiContainer = uiContainer;
        uiContainer.listeners.add(this);
    }

    public LiveData<PlayerState> getStore() {
        return stateTracker.playerState;
    }

    /**
     * The controls were brought up: all are shown and their hide is queued again.
     */
    protected void notifyShown() {
        uiContainer.setControlsVisible(true);
        menuContext.restartHideTimer();
    }

    /**
     * The controls may go: their hide is queued.
     */
    protected void notifyHidden() {
        uiContainer.setControlsVisible(false);
    }

    /**
     * Another part of the controls was shown or hidden.
     */
    public void onVisibilityChange(boolean visible) {
    }

    /**
     * Another control (the settings menu, the cast picker) keeps this one off the screen while it
     * is open.
     */
    @Override
    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
        if (suppressed) {
            setVisible(false);
        }
    }

    @Override
    public void show() {
        setVisible(true);
    }

    @Override
    public void hide() {
        setVisible(false);
    }
}
