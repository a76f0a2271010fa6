package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * The article's lead row (its lead media, headline and byline), always first.
 */
class ArticleLeadContent : Content("article-detail-lead")
