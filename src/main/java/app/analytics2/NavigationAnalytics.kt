package app.analytics2

/**
 * Interface for tracking user navigation events across an application.
 * This includes screen views, tab selections, menu interactions, deep links,
 * navigation actions, and search.
 */
interface NavigationAnalytics {
    /**
     * Called when a screen is opened.
     *
     * @param screenName The name or identifier of the screen being opened.
     */
    fun onScreenOpen(screenName: String)

    /**
     * Called when a tab is selected.
     *
     * @param tabName The name or identifier of the selected tab.
     */
    fun onTabSelected(tabName: String)

    /**
     * Called when a menu is opened.
     *
     * @param menuName The name or identifier of the menu being opened.
     */
    fun onMenuOpen(menuName: String)

    /**
     * Called when a deep link is clicked.
     *
     * @param urlOrId The URL or identifier of the deep link.
     */
    fun onDeepLink(urlOrId: String)

    /**
     * Called when the user navigates back.
     */
    fun onBack()

    /**
     * Called when a search is performed.
     *
     * @param source The source of the search.
     */
    fun onSearchNavigate(source: String)

    /**
     * Called when the user navigates to the home screen.
     */
    fun onHome()
}
