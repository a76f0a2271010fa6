/*
 * Builds a fixed-height empty row. create makes a full-width Space whose height comes from a
 * dimension resource, and the private constructor leaves create as the only way to obtain this
 * holder. bind does nothing, since the row carries no data.
 */
package app.article.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import app.resources.R.dimen as DimenRes
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

/**
 * Empty fixed-height spacer placed below the last paragraph.
 */
class SpacerViewHolder private constructor(itemView: View) : ArticleContentHolder(itemView) {
    override fun bind(articleUi: ArticleUi, content: Content) {
        // nothing to bind
    }

    companion object {
        /**
         * The only entry point; callers pass a Context to obtain both the view and the holder.
         */
        fun create(context: Context): SpacerViewHolder {
            val createSpacer = createSpacer(context)
            return SpacerViewHolder(createSpacer)
        }

        private fun createSpacer(context: Context): View {
            val spacer = Space(context)
            // getDimensionPixelSize converts the dimension to whole pixels for the layout params.
            val spacerHeight = context.resources
                .getDimensionPixelSize(DimenRes.article_last_paragraph_spacing_gap)
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                spacerHeight
            )
            spacer.layoutParams = layoutParams
            return spacer
        }
    }
}
