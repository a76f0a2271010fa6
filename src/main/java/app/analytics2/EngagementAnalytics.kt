package app.analytics2

/**
 * Interface to track user engagement events on an article, including likes, saves, comments, social actions, etc.
 */
interface EngagementAnalytics {
    /** Event triggered when a user likes a piece of content. */
    fun onLike(contentType: String?, contentId: String?)

    /** Event triggered when a user saves content. */
    fun onSave(contentType: String?, contentId: String?)

    /** Event triggered when a user leaves a comment on some content. */
    fun onComment(contentId: String?, text: String?)

    /** Event triggered when a user follows another user. */
    fun onFollow(accountId: String?)

    /** Event triggered when a user unfollows another user. */
    fun onUnfollow(accountId: String?)

    /** Tracks a user's rating for content. @param stars The user's rating. */
    fun onRating(stars: Int)

    /** Event triggered when a user subscribes. @param topic The subscribed topic. */
    fun onSubscribe(topic: String?)

    /** Event triggered when a user unsubscribes. @param topic The unsubscribed topic. */
    fun onUnsubscribe(topic: String?)

    /** Event triggered when a user opens a notification. @param notificationId The unique ID of the notification. */
    fun onNotificationOpen(notificationId: String?)

    /** Event triggered when a user signs up for a newsletter.
     * @param source The source where the signup occurred.
     * @param type The type of signup.*/
    fun onNewsletterSignup(source: String?, type: String?)
}
