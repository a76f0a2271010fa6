package com.jaltevio.topic.ui.pager

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Shared by the topic pages of one pager (scoped to the pager fragment): a page emits its topic
 * key after a bookmark change, and the other pages redraw their lists when they see it.
 */
class TopicsPagerViewModel : ViewModel() {

    private val topicKeys = MutableSharedFlow<String>()

    fun topicFlow(): MutableSharedFlow<String> = topicKeys
}
