/*
 * Turns an HTML string into a styled Spannable for article paragraphs. formatText parses the HTML,
 * swaps each BulletSpan for a BulletLeadingMarginSpan, trims one newline pair from each end, and
 * then swaps each URLSpan for URLSpanBoldAndNoUnderline, in that order. Each step hands its
 * builder to the next. A NumberFormatException anywhere in that chain is logged, and the raw,
 * unstyled text is returned instead.
 */
package app.article.text

import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.URLSpan
import com.jaltevio.article.fragment.paragraph.URLSpanBoldAndNoUnderline
import logging.Logger

object ArticleTextFormatter {

    /**
     * Replaces every BulletSpan with a BulletLeadingMarginSpan of the given bullet size and gap
     */
    private fun applyBulletSpans(input: Spanned, bulletTextSizePx: Int, bulletGapPx: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder(input)
        // The spans are collected before the loop, so the spans added inside it are not visited
        // again. Each new span keeps the old start and end, and the bullet size is passed as the
        // span's bullet radius.
        val bulletSpans = builder.getSpans(0, builder.length, BulletSpan::class.java)
        for (bullet in bulletSpans) {
            val start = builder.getSpanStart(bullet)
            val end = builder.getSpanEnd(bullet)
            builder.removeSpan(bullet)
            builder.setSpan(BulletLeadingMarginSpan(bulletTextSizePx, bulletGapPx), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    @Suppress("DEPRECATION")
    private fun fromHtml(text: String): Spanned {
        // From API 24 the legacy mode is used. Older versions go through LiTagHandler, which turns
        // each non-empty <li> into a BulletSpan.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            // Handling <li> tags requires a manual handler
            Html.fromHtml(text, null, LiTagHandler())
        }
    }

    @JvmStatic
    fun formatText(text: String, bulletTextSizePx: Int, bulletGapPx: Int): Spannable {
        return try {
            boldUrlSpans(trimNewlines(applyBulletSpans(fromHtml(text) as SpannableStringBuilder, bulletTextSizePx, bulletGapPx)))
        } catch (e: NumberFormatException) {
            Logger.logException(e, "Failed to format text: $text")
            SpannableString(text)
        }
    }

    private fun boldUrlSpans(spannable: Spannable): Spannable {
        val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        if (spans.isEmpty()) return spannable
        for (span in spans) {
            replaceSpan(spannable, span, URLSpanBoldAndNoUnderline(span.url))
        }
        return spannable
    }

    private fun replaceSpan(spannable: Spannable, toReplace: Any, replaceWith: Any) {
        val start = spannable.getSpanStart(toReplace)
        val end = spannable.getSpanEnd(toReplace)
        spannable.removeSpan(toReplace)
        spannable.setSpan(replaceWith, start, end, 0)
    }

    private fun trimNewlines(input: SpannableStringBuilder): SpannableStringBuilder {
        var spanned = SpannableStringBuilder(input)
        // This removes at most two newlines at each end. For example, "\n\nA\n\n\n\n" becomes
        // "A\n\n". Working on a copy leaves the caller's builder unchanged.
        if (spanned.startsWith("\n\n")) {
            spanned = spanned.delete(0, 2)
        }
        if (spanned.endsWith("\n\n")) {
            spanned = spanned.delete(spanned.length - 2, spanned.length)
        }
        return spanned
    }
}
