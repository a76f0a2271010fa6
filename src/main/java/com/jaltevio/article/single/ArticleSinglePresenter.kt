/*
 * Presenter for a single-article screen. restoreFromBundles takes the article from extras, then
 * from saved state, or else starts a DeepLinkingController to fetch it by id. onCreate then either
 * leaves the work to that loader or presents the held article, so restoreFromBundles has to run
 * first. DeepLinkCallback returns the loader's results: a loaded article is stored and presented,
 * each error is tracked and mapped to a navigation route, and hiding the loader stops it.
 * saveArticleState writes the held article back under "article_ui" so a recreation can skip the
 * network.
 */
package com.jaltevio.article.single

import android.app.Activity
import android.os.Bundle
import app.analytics2.ArticleAnalytics
import app.analytics2.EngagementAnalytics
import app.article.di2.ArticleController
import app.article.di2.ArticleDestination
import app.article.di2.ArticleDetailPresenter
import app.article.di2.ArticleLoadError
import app.article.di2.DeepLinkingController
import app.auth4.AuthRepository
import app.bookmarks.BookmarkSync
import app.common.PreferenceStore
import app.holder.StringHolder
import app.repository.ArticleRepository
import app.repository.TopicRepository
import app.rx.SchedulerProvider
import app.user.SsoEvent
import com.jaltevio.domain.model.ArticleUi
import app.flavor.FlavorConfig
import logging.Logger
import network.NetworkChecker
import retrofit2.HttpException

class ArticleSinglePresenter(
  activity: ArticleSingleView,
  deepLinkingController: DeepLinkingController,
  networkChecker: NetworkChecker,
  bookmarksRepository: BookmarkSync,
  ssoRepository: AuthRepository,
  flavorConfig: FlavorConfig,
  topicRepository: TopicRepository,
  articleRepository: ArticleRepository,
  articleAnalytics: ArticleAnalytics,
  bookmarksAnalytics: EngagementAnalytics,
  userPrefManager: PreferenceStore,
  schedulerProvider: SchedulerProvider,
  topicLocker: StringHolder
) : ArticleDetailPresenter<ArticleSingleView>(
    activity,
    deepLinkingController,
    networkChecker,
    bookmarksRepository,
    ssoRepository,
    flavorConfig,
    topicRepository,
    articleRepository,
    articleAnalytics,
    bookmarksAnalytics,
    userPrefManager,
    schedulerProvider,
    topicLocker
) {

  private var article: ArticleUi? = null
  private var deepLinkController: DeepLinkingController? = null
  private var savedState: Bundle? = null
  private var extras: Bundle? = null
  /**
   * Kept in this class so DeepLinkCallback can reach analytics through the presenter.
   */
  private val articleAnalytics: ArticleAnalytics

  init {
    this.articleAnalytics = articleAnalytics
  }

  /**
   * Receives loader callbacks for one article id and forwards them to the presenter. The id is
   * stored so analytics can name the article even when no ArticleUi was loaded.
   */
  private class DeepLinkCallback(
    private val controller: ArticleSinglePresenter,
    private val articleId: String
  ) : ArticleController {
    override fun showLoading() {
      controller.articleDetailView.showError()
    }

    override fun loadUrl(deepLinkUrl: String) {}

    override fun start() {}

    override fun stop() {}

    override fun showArticle(articleUi: ArticleUi) {
      Logger.debug("DeepLinkingController returned article: %s", articleUi.id)
      controller.article = articleUi
      controller.presentArticle(articleUi)
    }

    override fun showError(error: ArticleLoadError) {
      Logger.debug("DeepLinkingController returned with an error: $error")
      val analytics = controller.articleAnalytics
      // Each of the three handled error kinds gets its own analytics call and its own navigation
      // route.
      when (error) {
        is ArticleLoadError.Idle -> reportNotFound(analytics)
        is ArticleLoadError.InvalidUrl -> reportGenericError(analytics, error.url)
        is ArticleLoadError.Unknown -> reportHttpError(analytics, error)
      }
    }

    override fun hideLoading() {
      controller.articleDetailView.hideLoading()
      // The loader is stopped as soon as it reports that loading is over.
      controller.cancelDeepLink()
    }

    private fun reportGenericError(analytics: ArticleAnalytics, url: String) {
      analytics.trackShare(articleId, url)
      controller.articleDetailView.handleAction(ArticleDestination.ArticleRoute.RelatedRoute)
    }

    private fun reportNotFound(analytics: ArticleAnalytics) {
      analytics.onPageView(articleId)
      controller.articleDetailView.handleAction(ArticleDestination.ArticleRoute.CommentsRoute)
    }

    private fun reportHttpError(
      analytics: ArticleAnalytics,
      error: ArticleLoadError.Unknown
    ) {
      val t = error.throwable
      // A status code is passed only for a retrofit HttpException. A 404 response gives 404, and
      // any other throwable gives null.
      val code = if (t is HttpException) t.code() else null
      analytics.onArticleLoadError(articleId, t, code)
      controller.articleDetailView.handleAction(ArticleDestination.ArticleRoute.GalleryRoute)
    }
  }

  private fun shouldRedirectToComments(): Boolean {
    // The redirect flag counts only on first creation: once a saved state exists, this returns
    // false, so the progress step is not repeated after recreation.
    return if (savedState == null && extras != null) {
      extras!!.getBoolean("redirect_to_comments", false)
    } else {
      false
    }
  }

  private fun cancelDeepLink() {
    // With no loader created, there is nothing to stop.
    if (!isDeepLinkRunning) {
      return
    }
    try {
      // An IllegalArgumentException from stopping the loader is swallowed, so onStop and
      // hideLoading always continue.
      deepLinkController?.onStop()
    } catch (e: IllegalArgumentException) {
    }
  }

  private val isDeepLinkRunning: Boolean
    get() = deepLinkController != null

  private val isActivityFinishing: Boolean
    get() = (articleDetailView.getViewContext() as Activity).isFinishing

  private fun presentArticle(articleUi: ArticleUi) {
    // No view updates are made once the Activity is finishing.
    if (isActivityFinishing) {
      return
    }
    articleDetailView.showArticle2(articleUi)
    if (shouldRedirectToComments()) {
      articleDetailView.showProgress()
    }
    articleDetailView.hideLoading()
  }

  fun saveArticleState(outState: Bundle) {
    // With no article yet, for example while a load is still running, nothing is saved.
    if (article != null) {
      outState.putParcelable("article_ui", article)
    }
  }

  override val articleUi: ArticleUi? get() {
    return article
  }

  override val articleId: String get() {
    // Empty string when no article is held.
    return article?.topicKey ?: ""
  }

  override fun onSsoEventResult(ssoEventOrigin: SsoEvent.SsoEventOrigin) {
    articleDetailView.showHeader(ssoEventOrigin)
  }

  override fun onStop() {
    cancelDeepLink()
    super.onStop()
  }

  fun restoreFromBundles(savedState: Bundle?, extras: Bundle?) {
    this.savedState = savedState
    this.extras = extras
    // With null extras, nothing is loaded, and onCreate will then throw because no article is set.
    if (extras == null) {
      Logger.warn("Received null extras!")
      return
    }
    when {
      extras.containsKey("article_ui") -> article = extras.getParcelable<ArticleUi>("article_ui")!!
      savedState?.containsKey("article_ui") == true -> article = savedState.getParcelable<ArticleUi>("article_ui")!!
      extras.containsKey("article_id") -> loadArticleById(
          extras.getString(
              "article_id"
          ) ?: ""
      )
    }
  }

  override fun onCreate() {
    super.onCreate()
    // While a loader exists, presenting is left to DeepLinkCallback.showArticle.
    if (isDeepLinkRunning) {
      Logger.debug("DeepLinkingController is working, lets give it some time.")
      return
    }
    article
        ?: throw IllegalStateException("ArticleUi can't be null at this point")
    presentArticle(article!!)
  }

  fun loadArticleById(articleId: String) {
    val dlc: DeepLinkingController = DeepLinkingController(
        articleDetailView.getAppContext(),
        DeepLinkCallback(this, articleId),
        networkChecker,
        articleRepository,
        schedulerProvider,
        flavorConfig
    )
    // The link is resolved with an empty URL and the id before starting, and the controller is
    // stored only after onStart returns.
    dlc.onLinkResolved("", articleId)
    dlc.onStart()
    deepLinkController = dlc
  }

  fun loadArticleFromExtras() {
    // Needs extras from restoreFromBundles. Any running loader is stopped before a new one is
    // created for the same "article_id".
    val extras = this.extras ?: throw IllegalStateException("Extras can't be null.")
    cancelDeepLink()
    loadArticleById(extras.getString("article_id") ?: "")
  }
}
