package com.jaltevio.discover.followed_content.authors

import com.jaltevio.discover.followed_content.FollowedContentProcessor
import com.jaltevio.discover.followed_content.FollowedViewModel

/**
 * Followed authors list; the processor is built with the authors source.
 */
class FollowedAuthorsViewModel(processor: FollowedContentProcessor) : FollowedViewModel(processor)
