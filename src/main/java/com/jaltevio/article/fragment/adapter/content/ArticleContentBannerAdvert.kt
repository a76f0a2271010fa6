package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * The banner ad slot placed under the lead once its ad has loaded.
 */
class ArticleContentBannerAdvert : Content("article-detail-banner-advert")
