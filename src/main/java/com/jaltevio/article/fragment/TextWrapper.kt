/*
 * Greedy word wrap: the formatted source is split on single whitespace characters. Each word is
 * added to a line buffer whose space-joined width is measured with the given Paint. When adding a
 * word reaches the maximum width, the buffer without that word becomes an output line and the word
 * starts the next one. Words at least as wide as the line are first cut into pieces.
 */
package com.jaltevio.article.fragment

import android.graphics.Paint
import android.text.TextUtils
import app.article.text.ArticleTextFormatter

class TextWrapper {

    fun wordWrap(
        source: String,
        maxWidthPx: Int,
        paint: Paint
    ) : List<String> {
        val processedLines = arrayListOf<String>()
        val lineBuffer = arrayListOf<String>()

        val formattedText = ArticleTextFormatter.formatText(source, 0, 0)

        // Consecutive whitespace yields empty words, which measure zero and are kept, so they come
        // back as extra spaces when the buffer is joined.
        formattedText.split("""\s""".toRegex()).toTypedArray().forEach { word ->
            val wordWidth = paint.measureText(word)
            if (wordWidth < maxWidthPx)
                processedLines.addWordToLine(maxWidthPx, paint, word, lineBuffer)
            else { //word is wider than line, we need to break it
                word.splitWordToFit(maxWidthPx,paint).forEach {wrappedWord->
                    processedLines.addWordToLine(maxWidthPx, paint, wrappedWord, lineBuffer)
                }
            }
        }
        if (lineBuffer.isNotEmpty())
            processedLines.add(TextUtils.join(" ", lineBuffer))

        return processedLines
    }

    private fun String.splitWordToFit(
        maxWidthPx: Int,
        paint: Paint
    ) = when {
        TextUtils.isEmpty(this) || paint.measureText(this) <= maxWidthPx ->
            listOf(this)
        else ->
            mutableListOf<String>().apply {
                var offset = 0
                for (index in 1..length) {
                    // Current word length in pixels if we include this character
                    val currentLength = paint.measureText(substring(offset, index))
                    // Example with a 100 px limit: if prefixes measure 40, 70 and 110 px, index 3
                    // reaches the limit. The first two characters are emitted, and the next piece
                    // starts at the third.
                    if (currentLength >= maxWidthPx) {
                        add(substring(offset, index - 1))
                        offset = index - 1
                    }
                    if (index == this@splitWordToFit.length)
                        add(substring(offset, index))
                }
            }
    }

    private fun ArrayList<String>.addWordToLine(
        maxWidthPx: Int,
        paint: Paint,
        word: String,
        lineBuffer: ArrayList<String>
    ) {
        lineBuffer.add(word)
        val bufferWidth = paint.measureText(TextUtils.join(" ", lineBuffer))
        // Uses >=, so a line exactly maxWidthPx wide is also rejected.
        if (bufferWidth >= maxWidthPx) {
            //cant render buffer with last word
            lineBuffer.removeAt(lineBuffer.size - 1)
            add(TextUtils.join(" ", lineBuffer))
            lineBuffer.clear()
            lineBuffer.add(word)
        }
    }
}
