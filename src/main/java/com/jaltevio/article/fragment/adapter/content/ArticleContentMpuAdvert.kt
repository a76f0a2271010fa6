package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * The MPU ad slot placed after the article's content once its ad has loaded.
 */
class ArticleContentMpuAdvert : Content("article-detail-mpu-advert")
