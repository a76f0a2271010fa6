/*
 * Builds a fixed-height bottom spacer row. The private constructor means instances come only from
 * create, which makes a full-width plain View with height article_bottom_gap and the
 * colorSurfaceVariant background. bind does nothing, since the row shows no content.
 */
package app.article.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.resources.R
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

public class SpacerContentHolder private constructor(itemView: View) : ArticleContentHolder(itemView) {

    override fun bind(ui: ArticleUi, cnt: Content) {
    }

    companion object Factory {
        fun create(context: Context): SpacerContentHolder {
            return SpacerContentHolder(createSpacerView(context))
        }

        private fun createSpacerView(context: Context): View {
            val divider = View(context)
            val bottomGap = context.resources.getDimensionPixelSize(R.dimen.article_bottom_gap)
            val param = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomGap)
            divider.layoutParams = param
            divider.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSurfaceVariant))
            return divider
        }
    }
}
