/*
 * Screen-level article controls: bar visibility, navigation, fullscreen, page refresh, ready and
 * clear signals, and a text-size stream.
 */
package app.article.di2

import io.reactivex.Observable

interface ArticleControls {
    fun setToolbarVisible(visible: Boolean)

    fun setBottomBarVisible(visible: Boolean)

    fun setNavigationEnabled(enabled: Boolean)

    fun setFullscreen(fullscreen: Boolean)

    fun refreshPage()

    fun getObserveTextSize(): Observable<Int>
    fun onPageReady()
    fun clearPage()
}
