package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * The Teads in-read ad slot, placed among the article's content when the article shows one.
 */
class ArticleContentTeadsAdvert : Content("article-detail-teads-advert")
