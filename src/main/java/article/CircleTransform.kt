/*
 * A Glide bitmap transformation that crops an image to a circle and draws a border around it. The
 * image is scaled to cover a square whose side is the smaller target dimension and centered in it.
 * It is painted through a circle mask, then a stroked circle is drawn on top. Paints are held in
 * the companion, so the border paint is created once from the first context and shared by every
 * instance. A fixed byte key identifies the transform in Glide's disk cache.
 */
package article

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.core.content.ContextCompat
import app.resources.R.color as ColorRes
import app.resources.R.dimen as DimenRes
import com.bumptech.glide.load.Key.CHARSET
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.min

class CircleTransform(context: Context) : BitmapTransformation() {

    companion object {
        private val circlePaint = Paint(6 or 1)
        private var borderPaint: Paint? = null
        private val nullPaint: Paint? = null
        private val maskedPaint = Paint(6 or 1).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
        private val idBytes = "com.jaltevio.article.util.CircleTransform.1".toByteArray(CHARSET)

        /**
         * Non-ARGB_8888 input is redrawn into a pooled ARGB_8888 bitmap so alpha masking works.
         * Input that is already ARGB_8888 is returned as is.
         */
        private fun convertToArgb8888(pool: BitmapPool, maybeAlphaSafe: Bitmap): Bitmap {
            if (Bitmap.Config.ARGB_8888 == maybeAlphaSafe.config) {
                return maybeAlphaSafe
            }
            return pool.get(maybeAlphaSafe.width, maybeAlphaSafe.height, Bitmap.Config.ARGB_8888).also {
                val canvas = Canvas(it)
                canvas.drawBitmap(maybeAlphaSafe, 0f, 0f, null)
            }
        }

        /**
         * Detaches the canvas from the output bitmap once drawing is finished.
         */
        private fun clearBitmap(canvas: Canvas) {
            canvas.setBitmap(null)
        }

        private fun createBorderPaint(context: Context): Paint {
            return Paint().apply {
                color = ContextCompat.getColor(context, ColorRes.colorDivider)
                strokeWidth = context.resources.getDimension(DimenRes.article_detail_author_image_border)
                style = Paint.Style.STROKE
            }
        }
    }

    init {
        // Only the first instance sets the shared border paint, so later contexts do not change
        // its color or width.
        if (borderPaint == null) {
            borderPaint = createBorderPaint(context)
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }

    override fun transform(pool: BitmapPool, inBitmap: Bitmap, destWidth: Int, destHeight: Int): Bitmap {
        val size = min(destWidth, destHeight)
        val radius = size / 2f
        // Center-crop scale. For example, with a 200x100 target and a 400x200 image: size 100,
        // radius 50, scale max(0.25, 0.5) = 0.5, scaled size 200x100, dx = -50, dy = 0. The
        // overflow is split evenly on both sides.
        val scale = kotlin.math.max(radius * 2 / inBitmap.width, radius * 2 / inBitmap.height)
        val scaledWidth = inBitmap.width * scale
        val scaledHeight = inBitmap.height * scale
        val dx = (radius * 2 - scaledWidth) / 2
        val dy = (radius * 2 - scaledHeight) / 2
        val dstRect = RectF(dx, dy, dx + scaledWidth, dy + scaledHeight)
        val safeToTransform = convertToArgb8888(pool, inBitmap)
        val outBitmap = pool.get(size, size, Bitmap.Config.ARGB_8888).also { it.setHasAlpha(true) }
        val canvas = Canvas(outBitmap)
        // The opaque circle is drawn first. maskedPaint's SRC_IN mode then keeps only the image
        // pixels that fall inside it.
        canvas.drawCircle(radius, radius, radius, circlePaint)
        canvas.drawBitmap(safeToTransform, null, dstRect, maskedPaint)

        canvas.drawCircle(radius, radius, radius, borderPaint!!)

        clearBitmap(canvas)
        // Only a temporary ARGB_8888 copy is returned to the pool; the caller's input bitmap is
        // left alone.
        if (safeToTransform != inBitmap) {
            pool.put(safeToTransform)
        }
        return outBitmap
    }
}
