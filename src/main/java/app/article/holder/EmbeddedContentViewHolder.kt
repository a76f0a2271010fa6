/*
 * Shows a button and an optional title for web embedded content. Tapping the button finds the
 * hosting activity, passes the content's url to it as a LinkListener, then sends the content's
 * title to the analytics repository's onSearch. bind must have run before any tap, because
 * openEmbed reads the stored content with non-null assertions.
 */
package app.article.holder

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.article.di.ArticleDependencies
import app.resources.R.string as StringRes
import app.resources.ViewIds
import app.ui.helpers.TouchDelegateUtils
import article.LinkListener
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class EmbeddedContentViewHolder(view: View, private val entryPoint: ArticleDependencies) :
    ArticleContentHolder(view) {

    private val button: Button = view.findViewById(ViewIds.web_embedded_button)

    init {
        // Property initializers and init blocks run in declaration order, so button is already
        // assigned here while titleView is not yet.
        button.setOnClickListener { openEmbed(it) }
    }

    private val titleView: TextView = view.findViewById(ViewIds.lblWebEmbeddedContentTitle)
    private var content: Content? = null

    private fun formatButtonText(resources: Resources, embeddedType: String): String {
        return resources.getString(StringRes.article_embedded_content_text, embeddedType)
    }

    private fun openEmbed(view: View) {
        val context: Context? = TouchDelegateUtils.findActivity(view)
        // Content, its url and the found activity must all be non-null at tap time, or a
        // NullPointerException is thrown.
        val url = content!!.url
        val embedType = content!!.title
        openLink(url!!, context)
        logEmbedClick(embedType)
    }

    private fun openLink(url: String, context: Context?) {
        val listener = context as LinkListener?
        listener!!.onLinkHandled(url, true)
    }

    private fun logEmbedClick(embedType: String?) {
        entryPoint.analyticsRepository2().onSearch(embedType)
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        this.content = content
        val resources = button.resources
        // A null text is formatted into the string resource as an empty string.
        button.text = formatButtonText(resources, content.text.orEmpty())
        // When the title is null the title view is left in whatever state it already had.
        if (content.title != null) {
            titleView.text = content.title
            titleView.visibility = View.VISIBLE
        }
    }
}
