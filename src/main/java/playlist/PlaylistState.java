package playlist;

import androidx.lifecycle.LiveData;

import app.cue.Cue;

import java.util.List;

/**
 * The list shown in the player's list menu: its title, whether it is available, and its items.
 */
public final class PlaylistState {
    public final LiveData<String> title;
    public final LiveData<Boolean> available;
    public final LiveData<List<Cue>> items;

    public PlaylistState(LiveData<String> title, LiveData<Boolean> available, LiveData<List<Cue>> items) {
        this.title = title;
        this.available = available;
        this.items = items;
    }
}
