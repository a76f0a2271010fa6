package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * The extra MPU ad slot placed in the middle of the article's content once its ad has loaded.
 */
class ArticleContentExtraMpuAdvert : Content("article-detail-extra-mpu-advert")
