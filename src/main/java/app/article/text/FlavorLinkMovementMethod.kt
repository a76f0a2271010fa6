/*
 * Handles taps on article text. A touch on a ClickableSpan selects the link on press, and on
 * release routes its URL to the activity's LinkListener. App-domain article links open in the app,
 * other app-domain links open in the browser without affiliation, and all other links open with
 * affiliation. Touches that miss a link clear the selection and fall back to Touch handling.
 */
package app.article.text

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import app.resources.R
import app.util.context.findActivity
import article.LinkListener
import app.flavor.FlavorConfig
import logging.Logger
import network.AppDomainMatcher
import share.ShareLink

/**
 * A LinkMovementMethod that can be used for links within articles
 */
class FlavorLinkMovementMethod(
    private val flavorConfig: FlavorConfig
) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (val action = event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                val x = event.x.toInt()
                val y = event.y.toInt()
                val x2 = x - widget.totalPaddingLeft
                val y2 = y - widget.totalPaddingTop
                // Converts the view-relative touch point into layout coordinates by removing
                // padding and adding scroll. For example, x=50 with paddingLeft 16 and scrollX 0
                // gives 34.
                val x3 = x2 + widget.scrollX
                val y3 = y2 + widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(y3)
                val off = layout.getOffsetForHorizontal(line, x3.toFloat())

                // An empty range returns the clickable spans that touch that character offset.
                val spans = buffer.getSpans(off, off, ClickableSpan::class.java)

                if (spans != null && spans.isNotEmpty()) {
                    // Links (text with an href)
                    handleLinkClick(action, spans, widget, buffer)
                } else {
                    // Default behaviour
                    Selection.removeSelection(buffer)
                    Touch.onTouchEvent(widget, buffer, event)
                }
                return true
            }
        }
        // Every other action is also reported as handled, so move and cancel events never reach
        // the superclass.
        return true
    }

    private fun handleLinkClick(action: Int, spans: Array<ClickableSpan>, widget: TextView, buffer: Spannable) {
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Highlights the first span's full range while the finger is down.
                Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]))
            }
            MotionEvent.ACTION_UP -> {
                // Only the first span under the touch is used. Its host comes from ShareLink,
                // built with the express domain string.
                val linkUrl = (spans[0] as URLSpan).url
                val context = widget.context
                val shareLink = ShareLink(linkUrl, context.getString(R.string.express_domain))
                val host = shareLink.host()
                if (AppDomainMatcher(flavorConfig, widget.context.applicationContext).isAppHost(host, true)) {
                    // App link
                    if (shareLink.isArticleLink()) {
                        openInApp(context, linkUrl, shareLink)
                    } else {
                        openInBrowser(context, linkUrl, false)
                    }
                } else {
                    // External link
                    openInBrowser(context, linkUrl, true)
                }
            }
        }
    }

    private fun openInApp(context: Context, url: String, shareLink: ShareLink) {
        // When no LinkListener is found, the tap has no effect.
        resolveApi(context)?.onLinkResolved(url, shareLink.articleId())
    }

    private fun openInBrowser(context: Context, url: String, shouldAffiliate: Boolean) {
        resolveApi(context)?.onLinkHandled(url, shouldAffiliate)
    }

    private fun resolveApi(context: Context): LinkListener? {
        return try {
            // A ClassCastException from an activity that is not a listener is logged and turned
            // into null. Callers then skip the action.
            context.findActivity() as LinkListener
        } catch (e: ClassCastException) {
            Logger.logError("ClassCastException: Given context is: ${context.javaClass.name}")
            null
        }
    }
}
