/*
 * Loads the article list for a topic, hands it to the pager view, and holds the topic key in the
 * shared StringHolder while the screen is started. onCreate starts the load, and onDestroy
 * disposes it. articleId is the topic key from the view's input, and the current article is read
 * through the adapter at the view's current page. onStart registers with UiEventBus and locks the
 * topic. onStop unregisters, but the lock is cleared only through releaseTopicLock.
 */
package com.jaltevio.article.pager

import app.analytics2.ArticleAnalytics
import app.analytics2.EngagementAnalytics
import app.article.di2.ArticleDestination
import app.article.di2.ArticleDetailPresenter
import app.article.di2.DeepLinkingController
import app.auth4.AuthRepository
import app.bookmarks.BookmarkSync
import app.common.PreferenceStore
import app.event2.UiEventBus
import app.holder.StringHolder
import app.repository.ArticleRepository
import app.repository.TopicRepository
import app.rx.DelayedSignal
import app.rx.SchedulerProvider
import app.user.SsoEvent
import com.jaltevio.domain.model.ArticleUi
import app.flavor.FlavorConfig
import io.reactivex.SingleTransformer
import logging.Logger
import io.reactivex.disposables.Disposable
import network.NetworkChecker

class ArticlePagerPresenter(
  activity: ArticlePagerView,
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
) : ArticleDetailPresenter<ArticlePagerView>(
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

  /**
   * Holds the current article-list load so it can be disposed on a reload or on destroy.
   */
  private var subscription: Disposable? = null

  /**
   * Must be assigned before articleUi is read, or the lateinit access throws.
   */
  lateinit var articlePageAdapter: ArticlePagerAdapter

  private fun renderArticles(articles: List<ArticleUi?>) {
    Logger.debug("Articles size: %s", articles.size)
    articleDetailView.showArticles(articles)
  }

  private fun <T> maybeSchedulers(): SingleTransformer<T, T> {
    return schedulerProvider.getSingleTransformer()
  }

  fun subscribeToArticles() {
    // Disposes any earlier load first, so repeated calls never leave two streams rendering into
    // the view.
    DelayedSignal.disposeIfActive(subscription)
    subscription = articleRepository.getArticlesByTopic(
        articleId
    )
        .compose(maybeSchedulers())
        .subscribe(this::renderArticles) {
          // A failed load is logged, and the view is sent to the PageFooter destination instead of
          // showing articles.
          Logger.error(it)
          articleDetailView.handleAction(ArticleDestination.PageDestination.PageFooter)
        }
  }

  private fun lockTopicIfNotGeneral() {
    val topicKey = articleDetailView.getInput().topicKey
    // The "general_taco" topic is never locked, and the holder keeps whatever value it already
    // had.
    if (topicKey == "general_taco") {
      return
    }
    topicLocker.articleTopicKey = topicKey
  }

  private fun unlockTopic() {
    topicLocker.articleTopicKey = null
  }

  fun releaseTopicLock() {
    unlockTopic()
  }

  override fun onDestroy() {
    DelayedSignal.disposeIfActive(subscription)
    super.onDestroy()
  }

  companion object {
    private val TAG = ArticlePagerPresenter::class.java.simpleName
  }

  /**
   * Resolves the article on the visible page. It is null when the view's position lies outside the
   * adapter's list.
   */
  override val articleUi: ArticleUi? get() {
    val position = articleDetailView.getCurrentPosition()
    return articlePageAdapter.getArticleAt(position)
  }

  /**
   * For the pager, the topic key from the launch input serves as the id passed to
   * getArticlesByTopic.
   */
  override val articleId: String get() {
    return articleDetailView.getInput().topicKey
  }

  override fun onSsoEventResult(ssoEventOrigin: SsoEvent.SsoEventOrigin) {
    articleDetailView.showHeader(ssoEventOrigin)
  }

  override fun onStart() {
    super.onStart()
    UiEventBus.listener.onEvent(this)
    // Registering with the event bus comes first, then the topic is locked on every start.
    lockTopicIfNotGeneral()
  }

  override fun onStop() {
    UiEventBus.listener.removeEvent(this)
    super.onStop()
  }

  override fun onCreate() {
    super.onCreate()
    subscribeToArticles()
  }
}
