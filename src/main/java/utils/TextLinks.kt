package utils

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

object TextLinks {

    /**
     * Makes each given phrase of the view's current text clickable, running its action on click.
     * A phrase the text does not contain is skipped; only its first occurrence becomes a link.
     */
    @JvmStatic
    fun setLinks(textView: TextView, vararg links: Pair<String, () -> Unit>) {
        val text = textView.text.toString()
        val spannable = SpannableString(text)
        for ((phrase, action) in links) {
            val start = text.indexOf(phrase)
            if (phrase.isEmpty() || start < 0) continue
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    action()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = textView.linkTextColors.defaultColor
                }
            }, start, start + phrase.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
