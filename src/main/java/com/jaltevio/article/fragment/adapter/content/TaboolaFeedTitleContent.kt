package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * The title row above the Taboola feed.
 */
class TaboolaFeedTitleContent : Content("article-detail-taboola-feed-title")
