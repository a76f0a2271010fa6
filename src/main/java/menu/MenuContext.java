package menu;

/**
 * What a controls menu needs from the controls' auto-hide: holding the controls on screen while
 * the menu is in use, and queueing the hide again afterwards.
 */
public interface MenuContext {
    void cancelHideTimer();

    void restartHideTimer();
}
