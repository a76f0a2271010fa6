package menu;

import androidx.lifecycle.LiveData;

import model.PlayerScreen;

/**
 * One submenu of the settings menu: whether it has anything to offer, the choice it holds and the
 * screen it is shown on.
 */
public interface Submenu {
    LiveData<Boolean> isAvailable();

    LiveData<?> getSelection();

    PlayerScreen getScreen();
}
