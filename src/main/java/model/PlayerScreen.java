package model;

/**
 * The screens of the player's controls, each backed by one controls view model.
 */
public enum PlayerScreen {
    OVERLAY,
    CONTROLBAR,
    CENTER_CONTROLS,
    NEXT_UP,
    ERROR,
    PLAYLIST,
    SETTINGS_MENU,
    SETTINGS_QUALITY_SUBMENU,
    SETTINGS_CAPTIONS_SUBMENU,
    SETTINGS_PLAYBACK_SUBMENU,
    SETTINGS_AUDIOTRACKS_SUBMENU,
    CASTING_MENU,
    CHAPTERS,
    PLAYER_CONTROLS_CONTAINER,
    SIDE_SEEK
}
