package article

import android.content.res.Resources
import app.common.PreferenceStore
import app.common.dimenToPx
import app.common.dpToPx
import app.resources.R.dimen as DimenRes

class TextSizes(private val res: Resources, private val userPrefManager: PreferenceStore) : TextSizeProvider {
    private val paragraphBase = res.dimenToPx(DimenRes.textSizeParagraph)
    private val h5Base = res.dimenToPx(DimenRes.textSizeH5)
    private val subtitle1Base = res.dimenToPx(DimenRes.textSizeSubtitle1)
    private val captionBase = res.dimenToPx(DimenRes.textSizeCaption)

    /**
     * Each getter re-reads the extra size on access, so a preference change applies without a new
     * instance.
     */
    override val h5TextSize: Float
        get() = h5Base + userPrefManager.getTextExtraSize()

    override val subtitle1TextSize: Float
        get() = subtitle1Base + userPrefManager.getTextExtraSize()

    override val paragraphTextSize: Float
        get() = paragraphBase + userPrefManager.getTextExtraSize()

    override val captionTextSize: Float
        get() = captionBase + userPrefManager.getTextExtraSize()

    override val maxLines: Int
        get() {
            // Three times the ratio of current to base paragraph size. For example, base 16 plus
            // extra 8 gives 4.5, which is truncated to 4 before dp conversion.
            val mult = paragraphTextSize * 3 / paragraphBase
            return mult.toInt().dpToPx().toInt()
        }
}
