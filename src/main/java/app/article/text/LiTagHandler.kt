package app.article.text

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.BulletSpan
import org.xml.sax.XMLReader

/**
 * Custom handling of <li> tags for Html.fromHtml
 */
class LiTagHandler : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (tag == "li" && opening) {
            // marker used to keep track of where the li is
            output.setSpan(Bullet(), output.length, output.length, Spannable.SPAN_MARK_MARK)
        }
        if (tag == "li" && !opening) {
            // when the list element is closed, apply setSpan() to add a native bullet list
            output.append("\n\n")
            // When no opening marker is found, nothing is styled and only the newlines remain.
            val marker = output.getSpans(0, output.length, Bullet::class.java).lastOrNull()
            if (marker != null) {
                val start = output.getSpanStart(marker)
                // Removing the marker keeps a later closing tag from matching the same opening
                // position.
                output.removeSpan(marker)
                if (start != output.length) {
                    // It's a non-empty tag, so setSpan....
                    output.setSpan(BulletSpan(), start, output.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * This is an empty type whose class is used only to find the marker span again.
     */
    class Bullet
}
