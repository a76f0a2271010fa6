package app.player.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.events2.ControlsEventDispatcher;

import menu.MenuContext;
import menu.Submenu;

import model.PlayerScreen;

import java.util.List;

/**
 * Base of the settings submenus: the items offered and the one selected, for one screen of the
 * controls. A selection made in the menu queues the controls' auto-hide again.
 */
public abstract class ListSelectionViewModel<T> extends BaseViewModel implements Submenu {
    protected final MutableLiveData<List<T>> items = new MutableLiveData<>();
    protected final MutableLiveData<T> selectedItem = new MutableLiveData<>();
    private final PlayerScreen screen;
    private final MenuContext menuContext;

    public ListSelectionViewModel(ControlsEventDispatcher controlsEvents, PlayerScreen screen,
                                  MenuContext menuContext) {
        super(controlsEvents);
        this.screen = screen;
        this.menuContext = menuContext;
    }

    public LiveData<List<T>> getItems() {
        return items;
    }

    public LiveData<T> getSelection() {
        return selectedItem;
    }

    public LiveData<Boolean> getVisible() {
        return visibility;
    }

    /**
     * Whether the settings menu offers this submenu: what getVisible reports.
     */
    @Override
    public LiveData<Boolean> isAvailable() {
        return getVisible();
    }

    @Override
    public PlayerScreen getScreen() {
        return screen;
    }

    public void onSelectionChanged(T item) {
        menuContext.restartHideTimer();
    }
}
