/*
 * Builds shared article dependencies, with a new instance from each call. FlavorConfig is passed
 * into both the link movement method and the Taboola controller. Text sizes and the time format
 * are read through the supplied Context.
 */
package app.article.di

import android.content.Context
import app.article.text.FlavorLinkMovementMethod
import app.flavor.FlavorConfig
import app.resources.R.string as StringRes
import app.common.PreferenceStore
import article.TextSizeProvider
import article.TextSizes
import article.adapter.AdsListener
import ads.taboola.TaboolaController
import time.ContextResources
import time.TimeFormatter
import time.TimeFormatterImpl
import placeholder.PlaceholderFactory
import placeholder.ViewWidthProvider

internal object CommonModule {

    /**
     * Each call returns a new, empty content cache.
     */
    fun provideAdsListener(): AdsListener = AdsListener()

    fun provideFlavorSettings(flavorConfig: FlavorConfig): FlavorLinkMovementMethod {
        return FlavorLinkMovementMethod(flavorConfig)
    }

    /**
     * Each factory gets its own fresh ViewWidthStore, so no width state is shared between
     * factories.
     */
    fun provideCacheStore(): PlaceholderFactory {
        return PlaceholderFactory.DefaultPlaceholderFactory(ViewWidthProvider.ViewWidthStore())
    }

    fun provideTaboolaController(flavorConfig: FlavorConfig): TaboolaController {
        return TaboolaController(flavorConfig)
    }

    fun provideTextSizeProvider(
        context: Context,
        userPrefManager: PreferenceStore
    ): TextSizeProvider {
        // Sizes come from the context's resources combined with the stored user preferences.
        return TextSizes(context.resources, userPrefManager)
    }

    fun provideTimeFormatter(context: Context): TimeFormatter {
        // The format pattern is read from a string resource on each call, so it follows the given
        // context's resource configuration.
        val format = context.resources.getString(StringRes.article_detail_time_format)
        return TimeFormatterImpl(ContextResources(context), format)
    }
}
