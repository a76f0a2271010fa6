package app.event;

import androidx.annotation.NonNull;

import player.Player;

/**
 * This event notifies that an item has been selected.
 *
 */
public class ItemSelectedEvent extends PlayerEvent {
    private final String label;
    private final int index;

    /**
     * The label and index are stored exactly as passed, with no range check, so a negative or
     * out-of-range index is returned unchanged.
     */
    public ItemSelectedEvent(@NonNull Player player, @NonNull String label, int index) {
        super(player);
        this.label = label;
        this.index = index;
    }

    /**
     * Returns the number of selected item.
     *
     * @return Selected item index.
     */
    @NonNull
    public int getIndex() {
        return index;
    }

    /**
     * Returns the name of selected item.
     *
     * @return Selected item name.
     */
    @NonNull
    public String getLabel() {
        return label;
    }
}
