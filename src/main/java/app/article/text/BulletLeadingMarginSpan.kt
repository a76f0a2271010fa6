/*
 * Draws a filled circle in a span's leading margin, only on the line where the span starts.
 * getLeadingMargin reserves the circle's diameter plus the gap. drawLeadingMargin places the
 * circle inside that space and caches a Path for hardware-accelerated canvases.
 */
package app.article.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * A LeadingMarginSpan that draws a filled circular bullet point inside the leading margin.
 */
class BulletLeadingMarginSpan(
    private val bulletRadius: Int = DEFAULT_BULLET_RADIUS,
    private val gapWidth: Int = STANDARD_GAP_WIDTH,
    private val color: Int = 0
) : LeadingMarginSpan {

    /**
     * This is built on the first hardware-accelerated draw, centred at the origin, and reused for
     * later draws. Its shape depends only on bulletRadius.
     */
    private var circlePath: Path? = null
    override fun drawLeadingMargin(canvas: Canvas, paint: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?) {
        val spanned = text as Spanned
        val spanStart = spanned.getSpanStart(this)
        // Lines after the span's first line skip drawing, so a span that wraps still gets one
        // bullet.
        if (spanStart == start) {
            val oldStyle = paint.style
            paint.style = Paint.Style.FILL
            // With a layout, the centre sits one diameter above the line's baseline. Without one,
            // it sits at the middle of the line box.
            val bulletY = if (layout != null) {
                val line = layout.getLineForOffset(start)
                val lineBaseline = layout.getLineBaseline(line)
                lineBaseline - (bulletRadius * 2f)
            } else {
                (top + bottom) / 2.0f
            }
            // dir is 1 or -1, so the centre moves one radius inward in either text direction. For
            // example, x=0 with radius 4 gives 4.
            val bulletXPx = x + dir * bulletRadius
            val bulletX = bulletXPx.toFloat()
            if (!canvas.isHardwareAccelerated) {
                canvas.drawCircle(bulletX, bulletY, bulletRadius.toFloat(), paint)
            } else {
                if (circlePath == null) {
                    circlePath = Path()
                    circlePath!!.addCircle(0.0f, 0.0f, bulletRadius.toFloat(), Path.Direction.CW)
                }
                canvas.save()
                canvas.translate(bulletX, bulletY)
                canvas.drawPath(circlePath!!, paint)
                canvas.restore()
            }
            paint.style = oldStyle
        }
    }

    override fun getLeadingMargin(first: Boolean): Int {
        // With the defaults this is 4*2+2, a 10 px margin. first is ignored, so every line is
        // indented the same.
        return bulletRadius * 2 + gapWidth
    }

    companion object {
        private const val STANDARD_GAP_WIDTH = 2
        private const val DEFAULT_BULLET_RADIUS = 4
    }
}
