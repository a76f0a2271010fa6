package analytics

/**
 * My account screen events. Each call logs one event; the store's executor calls them off the
 * main thread, one per user action.
 */
interface MyAccountAnalytics {
    fun closeClicked()
    fun showLogoutClicked()
    fun hideLogoutClicked()
    fun devModePageOpened()
    fun notificationsPageOpened()
    fun notificationsShown()
    fun notificationsChanged()
    fun helpPageOpened()
    fun moreInfoOpened()
    fun settingsPageOpened()
    fun profilePageOpened()
    fun profileShown()
}
