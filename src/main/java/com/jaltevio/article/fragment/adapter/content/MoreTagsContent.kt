package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * The row of the article's further tags, after its content.
 */
class MoreTagsContent : Content("article-detail-more-tags")
