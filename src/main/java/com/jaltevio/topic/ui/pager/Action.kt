package com.jaltevio.topic.ui.pager

/**
 * Sent by the topics pager store's bootstrapper: Load loads the topics for the first time.
 */
sealed class Action {
    object Load : Action()
}
