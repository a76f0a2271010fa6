package app.ui.helpers

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import com.jaltevio.ayrshirelive.R.string as Strings
import com.jaltevio.ayrshirelive.R.style as Styles
import jp.h_2

object TapTargetPrompts {

    fun buildPrompt(
        activity: Activity,
        target: View?,
        @StringRes primaryText: Int,
        @StringRes secondaryText: Int
    ): h_2? = h_2.g_2(activity, Styles.MaterialTapTargetPromptTheme)
        .R(target)
        .P(primaryText)
        .Q(secondaryText)
        .a()

    /**
     * Returns false when buildPrompt gives null. Otherwise it calls A() on the prompt and returns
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
                A()
                true
            }
            ?: false

    /**
     * Same as showFeatureDiscTopic, with the prompt placed on the author image and its own texts.
     */
    fun showFeatureDiscAuthors(activity: Activity, authorImageView: View?): Boolean =
        buildPrompt(
                activity,
                authorImageView,
                Strings.feature_disc_authors_primary_text,
                Strings.feature_disc_authors_secondary_text
            )
            ?.run {
                A()
                true
            }
            ?: false
}
