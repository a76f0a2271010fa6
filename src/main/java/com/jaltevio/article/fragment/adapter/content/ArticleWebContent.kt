package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * A row showing the article as a web page.
 */
class ArticleWebContent : Content("article-detail-web")
