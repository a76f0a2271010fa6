package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * The comment count row, after the article's content.
 */
class CommentCountContent : Content("article-detail-comment-count")
