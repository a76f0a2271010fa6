/*
 * Closed set of list rows: an article with display flags and an integer style, an ad view handle,
 * and two rows that carry no data.
 */
package teaser3

import app.ads2.AdViewHandle
import com.jaltevio.domain.model.ArticleUi

sealed class ListItem {

    data class Article(
        val articleUi: ArticleUi,
        val shouldRenderLogo: Boolean = false,
        val style: Int,
        val isSelectionModeEnabled: Boolean = false
    ) : ListItem()

    data class MpuAdvert(
        val publisherAdView: AdViewHandle
    ) : ListItem()

    object EmptySpace : ListItem()
    object AdvertPlaceholder : ListItem()
}
