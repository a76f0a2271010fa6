/*
 * Shows feature discovery prompts that highlight one view with a primary and a secondary text.
 * buildPrompt assembles a themed MaterialTapTargetPrompt, and each show method supplies its own
 * string pair and target. The prompt is shown only when the builder returns one, and the Boolean
 * result tells the caller whether it appeared.
 */
package app.ui.helpers

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import com.jaltevio.ayrshirelive.R.string as Strings
import com.jaltevio.ayrshirelive.R.style as Styles
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

object TapTargetPrompts {

    /**
     * Both texts are string resource ids. The result is nullable because the builder's create()
     * may return no prompt, and both callers check for that.
     */
    fun buildPrompt(
        activity: Activity,
        target: View?,
        @StringRes primaryText: Int,
        @StringRes secondaryText: Int
    ): MaterialTapTargetPrompt? = MaterialTapTargetPrompt.Builder(activity, Styles.MaterialTapTargetPromptTheme)
        .setTarget(target)
        .setPrimaryText(primaryText)
        .setSecondaryText(secondaryText)
        .create()

    /**
     * Returns false when buildPrompt gives null. Otherwise it calls show() on the prompt and returns
     * true.
     */
    fun showFeatureDiscTopic(activity: Activity, target: View?): Boolean =
        buildPrompt(
                activity,
                target,
                Strings.feature_disc_add_topic_primary_text,
                Strings.feature_disc_add_topic_secondary_text
            )
            ?.run {
                show()
                true
            }
            ?: false

    /**
     * Follows the same flow as showFeatureDiscTopic, but targets the author image and uses the
     * author texts; false means nothing was shown.
     */
    fun showFeatureDiscAuthors(activity: Activity, authorImageView: View?): Boolean =
        buildPrompt(
                activity,
                authorImageView,
                Strings.feature_disc_authors_primary_text,
                Strings.feature_disc_authors_secondary_text
            )
            ?.run {
                show()
                true
            }
            ?: false
}
