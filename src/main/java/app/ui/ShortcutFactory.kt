/*
 * Builds launcher shortcut entries from the topic repository: getShortcuts loads all topics, keeps
 * up to four selected ones after the first, and turns each into a ShortcutInfo. Each entry carries
 * the topic key and name, a bitmap icon drawn from the topic's glyph in the icon font, and an
 * intent that opens that topic's screen. All of this runs inside the Single's map steps, so an
 * exception in any step, such as an unreadable icon code, fails the Single.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

import androidx.core.content.ContextCompat

import com.jaltevio.domain.model.Topic
import com.jaltevio.topic.ui.single.SingleTopicActivity

import fonts.TypefaceCache

import shortcuts.ShortcutInfo
import shortcuts.ShortcutProvider

import io.reactivex.Single

import resources.R

import app.repository.TopicRepository

class ShortcutFactory(

        private val appContext: Context,
        private val topicRepository: TopicRepository

) : ShortcutProvider {

    override
    fun getShortcuts(): Single<List<ShortcutInfo>> {
        return getSelectedTopics().map { mapTopics(it) }
    }

    private fun getSelectedTopics(): Single<List<Topic>> {
        return topicRepository.getAllTopics()
                .map { mapCorrectType(it) }
    }

    /**
     * The cast only re-types the list and inspects no elements, so a non-Topic entry would fail
     * only when it is read later.
     */
    @Suppress("UNCHECKED_CAST")
    private fun mapCorrectType(uncheckedList: List<*>): List<Topic> {
        return uncheckedList as List<Topic>
    }

    // Skips the first topic and hidden ones, keeping at most four shortcuts.
    private fun mapTopics(topicList: List<Topic>): List<ShortcutInfo> {
        // Example: topics A to G with C unselected become B, D, E and F, because A is dropped, C
        // is filtered out and G falls past the limit of four.
        return topicList
                .drop(1)
                .filter { it.isUnselected.not() }
                .take(4)
                .map { toShortcut(it) }
    }

    private fun toShortcut(topic: Topic): ShortcutInfo {

        return ShortcutInfo(topic.key, topic.name, createIcon(topic.iconText), createShortcutIntent(topic))

    }

    private fun createIcon(iconText: String?): ShortcutInfo.Icon.ShortcutIcon {

        return ShortcutInfo.Icon.ShortcutIcon(
                renderIconBitmap(
                        appContext, getIconText(iconText)
                )
        )

    }

    private fun getIconText(icon: String?): String {
        // Null or empty icon text falls back to the default glyph from resources.
        val defaultValue: String = appContext.getString(R.string.sections_icon)
        return when {
            icon.isNullOrEmpty() -> defaultValue
            else -> decodeUnicodeIcon(icon)

        }
    }

    private fun decodeUnicodeIcon(rawUnicode: String): String {
        // Reads the text as a hexadecimal character code, so "f0a1" gives the character U+F0A1;
        // toChar keeps only the low 16 bits, and non-hex text throws NumberFormatException.
        val code: Char = rawUnicode.toLong(16).toInt().toChar()
        return code.toString()
    }

    private fun renderIconBitmap(context: Context, text: String): Bitmap {

        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.textSize = context.resources.getDimensionPixelSize(R.dimen.textSizeH3).toFloat()
        paint.color = ContextCompat.getColor(context, R.color.colorPrimary)
        paint.textAlign = Paint.Align.CENTER
        val fontName = context.getString(R.string.icons_dynamic_font)
        paint.typeface = TypefaceCache.loadTypeface(context, fontName)

        // ascent is negative above the baseline, so negating it gives the baseline's distance from
        // the top; with ascent -30 and descent 8 the bitmap is 38 pixels tall and the text sits on
        // y = 30.
        val baseline = -paint.ascent()
        val width = paint.measureText(text).toInt()

        val bitmap = Bitmap.createBitmap(width, (paint.descent() + baseline).toInt(), Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        canvas.translate(0f, 0f)
        // With CENTER alignment the x coordinate marks the middle of the text, so half the
        // measured width centres it in the bitmap.
        canvas.drawText(text, width/2F, baseline, paint)

        return bitmap
    }

    /**
     * The intent opens the single-topic screen for this topic, with its action set to "shortcut".
     */
    private fun createShortcutIntent(topic: Topic): Intent {
        return SingleTopicActivity.buildIntent(appContext, topic.key, topic.name)
                .apply { action = "shortcut" }
    }

}
