package tracking

import androidx.recyclerview.widget.RecyclerView
import ads.teads.ArticleAdsController

/**
 * Follows the article list's scrolling for its ads: when the reader reaches the end of the list,
 * the controller is asked once for the recommendations that end the article.
 */
class AdvertTracker(private val adsController: ArticleAdsController) : RecyclerView.OnScrollListener() {

    private var endReached = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (endReached || dy <= 0) return
        if (!recyclerView.canScrollVertically(1)) {
            endReached = true
            adsController.fetchRecommendations()
        }
    }
}
