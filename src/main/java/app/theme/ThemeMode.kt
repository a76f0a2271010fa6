package app.theme

/**
 * User-facing theme mode options.
 *
 * Each child exposes a stable [id] used for persistence and [ThemeManager] mapping.
 */
sealed class ThemeMode(val id: Int) {
    /**
     * Ids 0, 1 and 2 are stored in preferences and are also the picker's row indexes. Renumbering
     * them breaks saved choices and label order.
     */
    object LightMode : ThemeMode(0)
    object DarkMode : ThemeMode(1)
    object SystemThemeMode : ThemeMode(2)
}
