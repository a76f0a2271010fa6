package app.analytics2

/**
 * Interface for tracking article sharing analytics.
 * This interface provides methods for logging events related to sharing an article,
 * including progress, completion, cancellation, target selection, and errors.
 */
interface ShareAnalytics {
    /**
     * Tracks when sharing starts.
     * @param articleId The ID of the article being shared.
     * @param screenName The name of the screen where the share action is taking place.
     */
    fun onShareStarted(articleId: String, screenName: String)

    /**
     * Tracks share completion.
     * @param articleId The ID of the article being shared.
     * @param screenName The name of the screen where the share action is taking place.
     */
    fun onShareCompleted(articleId: String, screenName: String)

    /** Tracks a cancelled share. */
    fun onShareCancelled()

    /** Tracks when a share target is chosen. @param articleId The ID of the article being shared. @param screenName The name of the screen where the share action is taking place. @param articleDistrict The district associated with the article being shared. */
    fun onShareTargetChosen(articleId: String, screenName: String, articleDistrict: Int)

    /** Tracks the scroll depth reached when sharing. @param articleId The ID of the article being shared. @param scrollDepth The scroll depth. */
    fun onShareDepth(articleId: String, scrollDepth: ScrollDepth)

    /** Tracks an error during sharing. @param articleId The ID of the article being shared. @param message The error message. */
    fun onShareError(articleId: String, message: String)
}
