/*
 * Shows one article, its body hosted as an ArticleDetailFragment once the presenter supplies the
 * article. onCreate hands saved state and intent extras to the presenter, which loads the article
 * and calls back through showArticle2, the loading-bar methods and the shared view methods, most
 * of which forward to ArticleScreenActions. Back first closes comments, and a screen started from
 * a notification as its task's root opens the main screen on back instead of leaving the app. The
 * companion builds the intents that start this screen.
 */
package com.jaltevio.article.single

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.analytics2.ArticleAnalytics
import app.analytics2.EngagementAnalytics
import app.article.di2.ArticleDestination
import app.article.di2.ArticleModule
import app.auth4.AuthRepository
import app.author.follow.AuthorBioDialog
import app.bookmarks.BookmarkSync
import app.common.PreferenceStore
import app.flavor.FlavorConfig
import app.holder.StringHolder
import app.navigatable.ArticleNavigatable
import app.navigation.AuthNavigator
import app.repository.ArticleRepository
import app.repository.TopicRepository
import app.user.SsoEvent
import article.databinding.InternalLinkBinding
import article.domain.CommentsFragment
import com.jaltevio.article.ArticleScreenActions
import com.jaltevio.article.fragment.ArticleDetailFragment
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Topic
import io.reactivex.Observable
import javax.inject.Inject
import network.NetworkChecker

/**
 * One article, opened by id (links, notifications) or with its ArticleUi (deep links already
 * resolved). The article body is an ArticleDetailFragment in the fragment container; the bottom
 * toolbar drives share, bookmark, text size and comments through the presenter.
 */
class SingleArticleActivity : SingleArticleBaseActivity(), ArticleSingleView {

    @Inject lateinit var articleAnalytics: ArticleAnalytics
    @Inject lateinit var articleNavigatable: ArticleNavigatable
    @Inject lateinit var articleRepository: ArticleRepository
    @Inject lateinit var authNavigator: AuthNavigator
    @Inject lateinit var engagementAnalytics: EngagementAnalytics
    @Inject lateinit var bookmarkSync: BookmarkSync
    @Inject lateinit var flavorConfig: FlavorConfig
    @Inject lateinit var networkChecker: NetworkChecker
    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var stringHolder: StringHolder
    @Inject lateinit var topicRepository: TopicRepository
    @Inject lateinit var preferenceStore: PreferenceStore

    private lateinit var binding: InternalLinkBinding
    private lateinit var presenter: ArticleSinglePresenter

    /**
     * Built on first use, after onCreate has set presenter and binding; its retry action asks the
     * presenter to load the article from the extras again.
     */
    private val actions by lazy {
        ArticleScreenActions(this, presenter, authNavigator, binding.comments.root) { presenter.loadArticleFromExtras() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InternalLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        presenter = ArticleModule.createArticleSinglePresenter(
            this, schedulerProvider, networkChecker, articleAnalytics, engagementAnalytics,
            bookmarkSync, authRepository, flavorConfig, topicRepository, articleRepository,
            preferenceStore, stringHolder, articleNavigatable
        )
        // On a first launch savedInstanceState is null and only the intent extras are passed;
        // after a recreation the bundle holds what saveArticleState wrote.
        presenter.restoreFromBundles(savedInstanceState, intent.extras)
        presenter.onCreate()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        // Unlike the pager screen, nothing topic-wide is released here.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its own keys into the bundle, which comes back to
        // restoreFromBundles in onCreate after a recreation.
        presenter.saveArticleState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back closes an open comments panel before it closes the screen. An article opened from a
     * notification as the task's only screen goes back to the main screen.
     */
    override fun onBackPressed() {
        // The branches are checked in order, so an open comments panel is closed even on a
        // notification-started root screen; only the next back press then reaches the second
        // branch.
        when {
            binding.comments.root.visibility == View.VISIBLE -> hideProgress()
            // isTaskRoot is true when nothing of the app lies under this activity in its task,
            // e.g. when the notification's caller has finished. Opening the main screen then
            // finishing keeps back from leaving the app.
            isTaskRoot && intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false) -> {
                articleNavigatable.openMain(this)
                finish()
            }
            else -> super.onBackPressed()
        }
    }

    // ----- ArticleSingleView -----

    override fun showArticle2(articleUi: ArticleUi) {
        // The fragment is only added when the container is empty, so a second call, or a
        // recreation where the fragment manager has already restored the fragment, keeps the
        // existing one instead of stacking or replacing it.
        val container = binding.fragmentContainer.id
        if (supportFragmentManager.findFragmentById(container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(container, ArticleDetailFragment(articleUi, articleUi.topicKey))
                .commit()
        }
    }

    override fun showError() {
        binding.loadingProgressBar.visibility = View.VISIBLE
    }

    /**
     * Also reached from showEmptyState and onPageReady, so the loading bar goes away both when the
     * article has nothing to show and when its page is ready.
     */
    override fun hideLoading() {
        binding.loadingProgressBar.visibility = View.GONE
    }

    // ----- ArticleView -----

    override fun showArticle(articleUi: ArticleUi) = actions.showArticle(articleUi)

    override fun showHeader(origin: SsoEvent.SsoEventOrigin) = actions.showHeader(origin)

    override fun showAuthors(authors: List<Author>) = actions.showAuthors(authors)

    override fun getViewContext(): Context? = this

    override fun getTopic(): Topic? = presenter.currentTopic

    override fun getAppContext(): Context = applicationContext

    /**
     * Opens the comments panel of the presenter's current article; with no article or URL it does
     * nothing.
     */
    override fun showProgress() = actions.showComments()

    /**
     * Removes any comments fragment and sets the container to GONE, which is the state
     * onBackPressed checks.
     */
    override fun hideProgress() = actions.hideComments()

    override fun handleAction(action: ArticleDestination) = actions.handleAction(action)

    override fun showEmptyState() {
        hideLoading()
    }

    override fun setSharingEnabled(enabled: Boolean) {
        binding.bottomNavigation.toolbar.setSharingEnabled(enabled)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view takes no space.
     */
    override fun setAdVisible(visible: Boolean) {
        binding.fab.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // ----- ArticleControls -----

    override fun setToolbarVisible(visible: Boolean) {
        // Does nothing if no support action bar is set; onCreate sets one from the binding's
        // toolbar.
        if (visible) supportActionBar?.show() else supportActionBar?.hide()
    }

    override fun setBottomBarVisible(visible: Boolean) {
        binding.bottomNavigation.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setNavigationEnabled(enabled: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    override fun setFullscreen(fullscreen: Boolean) {
        binding.bottomNavigation.toolbar.setBookmarked(fullscreen)
    }

    override fun refreshPage() {
        binding.bottomNavigation.toolbar.setBookmarked(true)
    }

    override fun clearPage() {
        binding.bottomNavigation.toolbar.setBookmarked(false)
    }

    /**
     * The ids of the bottom toolbar items the user taps.
     */
    override fun getObserveTextSize(): Observable<Int> = binding.bottomNavigation.toolbar.itemClicks()

    override fun onPageReady() {
        hideLoading()
    }

    // ----- LinkListener -----

    override fun onLinkResolved(originalUrl: String, resolvedUrl: String) {
        // Both link callbacks only forward to the presenter, which decides where each link leads.
        presenter.openArticleLink(originalUrl, resolvedUrl)
    }

    override fun onLinkHandled(url: String, invalidInDomain: Boolean) {
        presenter.openDeepLink(url, invalidInDomain)
    }

    // ----- AuthorBioDialog.OnFollowedListener -----

    override fun onFollowed() {}

    override fun onUnfollowed() {}

    // ----- CommentsFragment.NavigationCallback -----

    override fun onLoginRequired() {
        // The comments panel asks for sign-in through the shared flow, tagged with the Comments
        // origin.
        showHeader(SsoEvent.SsoEventOrigin.Comments)
    }

    override fun onCommunityLinkClicked(url: String) {
        // The URL string is parsed as given and handed to the navigator to open outside the app's
        // article screens.
        articleNavigatable.openExternalLink(this, Uri.parse(url))
    }

    companion object {
        /**
         * These keys must match what the presenter reads from the extras; the intent builders
         * below write the id, UI and notification keys.
         */
        private const val EXTRA_ARTICLE_ID = "article_id"
        private const val EXTRA_ARTICLE_UI = "article_ui"
        private const val EXTRA_FROM_NOTIFICATION = "from_notification"

        /**
         * Opens the article by id only, so the presenter must load its content.
         */
        @JvmStatic
        fun buildIntent(activity: Activity, articleId: String): Intent =
            Intent(activity, SingleArticleActivity::class.java).putExtra(EXTRA_ARTICLE_ID, articleId)

        /**
         * Opened from a notification, whose caller finishes: back then leads to the main screen
         * when nothing of the app lies under this screen.
         */
        @JvmStatic
        fun buildNotificationIntent(activity: Activity, articleId: String): Intent =
            buildIntent(activity, articleId).putExtra(EXTRA_FROM_NOTIFICATION, true)

        /**
         * Carries the whole ArticleUi as an extra. Starting an activity from a context that is not
         * an Activity requires FLAG_ACTIVITY_NEW_TASK, so it is added only then, e.g. when called
         * with an application context.
         */
        @JvmStatic
        fun createIntent(context: Context, articleUi: ArticleUi): Intent {
            val intent = Intent(context, SingleArticleActivity::class.java).putExtra(EXTRA_ARTICLE_UI, articleUi)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
