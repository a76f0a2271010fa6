/*
 * Wraps one Taboola recommendation as a Content whose type string ends with the given item id.
 */
package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content
import com.taboola.android.tblnative.TBLRecommendationItem

class TaboolaFeedItemContent(
    val taboolaRecommendation: TBLRecommendationItem,
    private val itemId: Int
) : Content("article-detail-taboola-feed-item-$itemId")
