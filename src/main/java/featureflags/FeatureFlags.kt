/*
 * Declares feature-flag access by string key, with boolean and long lookups, an Observable of
 * change signals and a context-taking override switch; the companion lists three default key
 * names.
 */
package featureflags

import android.content.Context
import io.reactivex.Observable

interface FeatureFlags {
    fun isEnabled(key: String): Boolean
    fun getLongValue(key: String): Long
    fun observeChanges(): Observable<Any>
    fun setOverride(context: Context, enabled: Boolean)

    companion object FeatureFlagDefaults {
        fun getDefaultKeys(): List<String> = listOf(
            "enable_more_articles",
            "enable_tap_tag_teasers",
            "enable_teaser_comments",
        )
    }
}
