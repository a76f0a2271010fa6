/*
 * Connects article-link handling to the screen. start and stop bind and unbind the Chrome tabs
 * controller against the view's Activity, and showArticle opens a resolved article in
 * SingleArticleActivity. showError turns a load error into a page destination, while loadUrl opens
 * an external URL in a themed custom tab and then reports the click. The tab intent is built on
 * each call from the controller's current session, which may be null, and the same view context is
 * both the launching Activity and the source of resources.
 */
package app.article.di2

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import app.analytics2.ArticleAnalytics
import app.chrometabs.ChromeTabsController
import app.chrometabs.ChromeTabsHelper
import app.navigatable.ArticleNavigatable
import app.resources.R.color as ColorRes
import app.resources.R.drawable as DrawableRes
import app.rx.SchedulerProvider
import app.rx.runAsyncAction
import com.jaltevio.article.single.SingleArticleActivity
import com.jaltevio.domain.model.ArticleUi
import io.reactivex.disposables.CompositeDisposable

class ArticleDeepLinkCallbacks(
    private val articleDetail: ArticleView,
    private val chromeTabsController: ChromeTabsController,
    private val articleAnalyticsRepository: ArticleAnalytics,
    private val articleNavigation: ArticleNavigatable,
    private val schedulerProvider: SchedulerProvider
) : ArticleController {

    /**
     * The view context is cast to Activity here and in stop, so a null or non-Activity context
     * makes the cast throw.
     */
    override fun start() = chromeTabsController
        .bind(articleDetail.getViewContext() as Activity)

    override fun showLoading() = articleDetail.setSharingEnabled(true)

    override fun stop() = chromeTabsController
        .unbind(articleDetail.getViewContext() as Activity)

    override fun showArticle(articleUi: ArticleUi) {
        articleDetail.startActivity(
            SingleArticleActivity
                .createIntent(
                    articleDetail.getAppContext(),
                    articleUi
                )
        )
    }

    override fun showError(error: ArticleLoadError) {
        // DeepLinkingController sends Idle when the network checker reports no connection, so
        // being offline maps to the page header, while malformed URLs and other failures share the
        // footer.
        when (error) {
            is ArticleLoadError.Idle -> articleDetail.handleAction(ArticleDestination.PageDestination.PageHeader)

            is ArticleLoadError.InvalidUrl, is ArticleLoadError.Unknown ->
                articleDetail.handleAction(ArticleDestination.PageDestination.PageFooter)
        }
    }

    override fun loadUrl(deepLinkUrl: String) {
        // getViewContext() must be non-null here; the !! throws otherwise, before the tab opens or
        // the click is tracked.
        articleDetail.getViewContext()!!.let {
            ChromeTabsController.launch(
                context = it as Activity,
                tabsIntent = buildCustomTabsIntent(
                    context = it,
                    customSession = chromeTabsController.session
                ),
                url = Uri.parse(deepLinkUrl),
                articleNavigation = articleNavigation
            )
        }
        trackExternalLink(deepLinkUrl)
    }

    override fun hideLoading() = articleDetail.setSharingEnabled(false)

    private fun buildCustomTabsIntent(
        context: Context,
        customSession: CustomTabsSession?
    ): CustomTabsIntent {
        val builder = CustomTabsIntent.Builder(customSession)

        // A drawable that fails to resolve gives null, and the close button then keeps its default
        // icon.
        val backArrow =
            AppCompatResources.getDrawable(
                context,
                DrawableRes.ic_arrow_back_primary
            )
                ?.toBitmap()

        // The surface colour is resolved against the context's theme, so the toolbar follows the
        // active theme.
        builder
            .setToolbarColor(
                ResourcesCompat.getColor(
                    context.resources,
                    ColorRes.colorSurface,
                    context.theme
                )
            )
            .setShowTitle(true)

        if (backArrow != null) builder.setCloseButtonIcon(backArrow)

        val customTabsIntent = builder.build()

        // The built intent goes through ChromeTabsHelper.grantPermissions before it is returned,
        // so whatever that step sets is already on the intent that loadUrl launches.
        ChromeTabsHelper.grantPermissions(
            context,
            customTabsIntent.intent
        )
        return customTabsIntent
    }

    private fun trackExternalLink(deepLinkUrl: String) = runAsyncAction(CompositeDisposable(),
        schedulerProvider = schedulerProvider,
        action = { articleAnalyticsRepository.onLinkClicked(deepLinkUrl) })
}
