package com.jaltevio.discover.followed_content.tags

import com.jaltevio.discover.followed_content.FollowedContentProcessor
import com.jaltevio.discover.followed_content.FollowedViewModel

/**
 * Followed tags list; the processor is built with the tags source.
 */
class FollowedTagsViewModel(processor: FollowedContentProcessor) : FollowedViewModel(processor)
