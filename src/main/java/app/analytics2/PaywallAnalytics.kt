package app.analytics2

/**
 * Interface for tracking paywall-related analytics events.
 * This includes events related to paywall display, purchase actions, and dismissal.
 */
interface PaywallAnalytics {
    /**
     * Called when the paywall is displayed to the user.
     */
    fun onPaywallShown()

    /**
     * Called when a purchase process is initiated.
     *
     * @param productId The ID of the product being purchased.
     */
    fun onPurchaseStarted(productId: String?)

    /**
     * Called when the purchase process is completed successfully.
     */
    fun onPurchaseComplete()

    /**
     * Called when the paywall is dismissed by the user.
     */
    fun onPaywallDismissed()
}
