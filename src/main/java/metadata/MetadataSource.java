package metadata;

import androidx.lifecycle.LiveData;

/**
 * A list the player's controls can open over the video: its title, whether it has anything to
 * show, and showing it.
 */
public interface MetadataSource {
    LiveData<String> getTitle();

    LiveData<Boolean> isAvailable();

    void showPlaylist();
}
