/*
 * Carries a media source with a name and a key string, all final and required to be non-null.
 */
package app.event;

import androidx.annotation.NonNull;

import app.media.MediaSource;
import player.Player;

public class ItemEvent2 extends PlayerEvent {
    /**
     * Only the name has an accessor here; source and key are stored but not exposed by this class.
     */
    private final MediaSource source;
    private final String name;
    private final String key;

    public ItemEvent2(@NonNull Player player, @NonNull MediaSource source, @NonNull String name, @NonNull String key) {
        super(player);
        this.source = source;
        this.name = name;
        this.key = key;
    }

    /**
     * Returns the name of item.
     *
     * @return Item name.
     */
    @NonNull
    public String getName() {
        return name;
    }
}
