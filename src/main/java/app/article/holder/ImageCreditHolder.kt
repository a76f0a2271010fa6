/*
 * Shows the lead image credit in a single padded TextView that is built in code, not inflated. The
 * private constructor forces callers through Factory.create, so the item view is always the
 * TextView that bind casts to.
 */
package app.article.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.resources.R
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class ImageCreditHolder private constructor(itemView: View) : ArticleContentHolder(itemView) {

    override fun bind(articleUi: ArticleUi, content: Content) {
        // content.imageCredit fills the placeholder of the article_lead_image_credit string
        // resource.
        val str = itemView.resources.getString(
            R.string.article_lead_image_credit,
            content.imageCredit
        )
        (itemView as TextView).text = str
    }

    companion object Factory {

        private fun createView(context: Context): View {
            val view = TextView(context)
            view.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            // One large margin pads all four sides; the relative form makes start and end follow
            // layout direction.
            val padding: Int = context.resources.getDimensionPixelSize(R.dimen.viewMarginLarge)
                view.setPaddingRelative(padding, padding, padding, padding)
            TextViewCompat.setTextAppearance(view, R.style.TextAppearance_Subtitle2_CaptionCredit)

            return view
        }


        fun create(context: Context): ImageCreditHolder {
            return ImageCreditHolder(createView(context))
        }
    }

}
