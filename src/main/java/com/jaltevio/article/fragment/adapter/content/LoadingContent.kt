package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * The progress row shown while the article's content is still loading.
 */
class LoadingContent : Content("article-detail-loading")
