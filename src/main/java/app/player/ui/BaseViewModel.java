package app.player.ui;

import androidx.lifecycle.MutableLiveData;

import app.events2.ControlsEventDispatcher;

import com.jwplayer.pub.api.configuration.PlayerConfig;

/**
 * Base of the player's controls view models: whether the control is shown and enabled, and whether
 * it is attached to a configured player (active from onAttach to onDetach).
 */
public abstract class BaseViewModel {
    /**
     * The controls events of the player this control belongs to.
     */
    protected final ControlsEventDispatcher controlsEvents;
    public final MutableLiveData<Boolean> visibility = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isEnabled = new MutableLiveData<>();
    protected boolean active;

    public BaseViewModel(ControlsEventDispatcher controlsEvents) {
        this.controlsEvents = controlsEvents;
    }

    public void setVisible(Boolean visible) {
        this.visibility.setValue(visible);
    }

    public void setEnabled(Boolean enabled) {
        this.isEnabled.setValue(enabled);
    }

    public void onAttach(PlayerConfig playerConfig) {
        this.active = true;
    }

    public void onDetach() {
        this.active = false;
    }

    public void onDestroy() {
    }
}
