/*
 * Message type passed from executor to reducer; it has no subclasses, so no instance can exist.
 */
package com.jaltevio.myaccount.ui.feedback

sealed class FeedbackMessage
