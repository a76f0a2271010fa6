package fullscreen

/**
 * A way of taking the player view into fullscreen and back; the handlers in this package each
 * move the view their own way.
 */
interface ParentKey {
    fun setFullscreen(isFullscreen: Boolean)
}
