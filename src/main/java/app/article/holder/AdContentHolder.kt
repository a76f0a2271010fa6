/*
 * Holds an ad row's container view; binding leaves it unchanged for any article content.
 */
package app.article.holder

import android.widget.FrameLayout
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

internal class AdContentHolder(adView: FrameLayout) : ArticleContentHolder(adView) {

    override fun bind(ui: ArticleUi, cnt: Content) {

    }

}
