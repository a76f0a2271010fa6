package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * The spacing at the bottom of the article's rows.
 */
class BottomSpacingContent : Content("article-detail-bottom-spacing")
