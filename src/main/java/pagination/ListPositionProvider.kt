package pagination

/**
 * Reads a list's last visible position and its item count when asked, so the values are always
 * those of the list's current state.
 */
class ListPositionProvider(
    private val lastVisiblePosition: () -> Int,
    private val itemCount: () -> Int
) {
    fun getLastVisiblePosition(): Int = lastVisiblePosition()

    fun getItemCount(): Int = itemCount()
}
