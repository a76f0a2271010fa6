package app.analytics2

import app.useragent.UserAgent

/**
 * Interface for tracking comments on articles.
 * This interface provides methods to track events such as opening comments, posting comments,
 * liking comments, viewing replies, deleting comments, reporting comments, and sharing comments.
 */
interface CommentAnalytics {
    /**
     * Tracks when the user opens the comments section of an article.
     */
    fun onCommentOpen(userContext: UserAgent)

    /**
     * Tracks when a comment is posted by the user.
     */
    fun onCommentPosted(userContext: UserAgent)

    /**
     * Tracks when a comment is liked by the user.
     */
    fun onCommentLiked(userContext: UserAgent)

    /**
     * Tracks when a user views replies to a comment.
     */
    fun onCommentReplies(userContext: UserAgent, isOpen: Int)

    /**
     * Tracks when a user deletes a comment.
     */
    fun onCommentDeleted(userContext: UserAgent)

    /**
     * Tracks when a user reports a comment.
     */
    fun onCommentReported(userContext: UserAgent, phoneNumber: String)

    /**
     * Tracks when a user shares a comment.
     */
    fun onCommentShared(userContext: UserAgent)
}
