/*
 * Derives article text sizes from dimension resources plus the user's extra-size preference. The
 * base sizes are read once at construction. The preference is read again on every property access,
 * so a changed setting takes effect on the next read without creating a new instance.
 */
package article

import android.content.res.Resources
import app.common.PreferenceStore
import app.common.TextUtils2.dimenToPx
import app.common.TextUtils2.dpToPx
import app.resources.R.dimen as DimenRes

class TextSizes(private val res: Resources, private val userPrefManager: PreferenceStore) : TextSizeProvider {
    private val paragraphBase = dimenToPx(res, DimenRes.textSizeParagraph)
    private val h5Base = dimenToPx(res, DimenRes.textSizeH5)
    private val subtitle1Base = dimenToPx(res, DimenRes.textSizeSubtitle1)
    private val captionBase = dimenToPx(res, DimenRes.textSizeCaption)

    override val h5TextSize: Float
        get() = h5Base + userPrefManager.textExtraSize

    override val subtitle1TextSize: Float
        get() = subtitle1Base + userPrefManager.textExtraSize

    override val paragraphTextSize: Float
        get() = paragraphBase + userPrefManager.textExtraSize

    override val captionTextSize: Float
        get() = captionBase + userPrefManager.textExtraSize

    override val maxLines: Int
        get() {
            // Three times the paragraph size relative to its base. For example, with a base of 16
            // and an extra size of 4: 20 × 3 / 16 = 3.75, which truncates to 3 before dpToPx. With
            // no extra size, the value is exactly 3.
            val mult = paragraphTextSize * 3 / paragraphBase
            return dpToPx(mult.toInt()).toInt()
        }
}
