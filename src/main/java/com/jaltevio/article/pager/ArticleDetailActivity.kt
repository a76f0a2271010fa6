/*
 * Shows one topic's articles as swipeable pages, starting at a position taken from saved state or
 * the intent. onCreate builds the pager adapter and the presenter. The presenter pushes article
 * lists back through showArticles and drives the bars, dialogs and comments panel through the view
 * methods, most of which forward to a shared ArticleScreenActions. Lifecycle callbacks are
 * mirrored to the presenter, and the page reached is kept across recreation and returned as the
 * activity result on finish.
 */
package com.jaltevio.article.pager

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
import article.databinding.ArticleDetailBinding
import article.domain.CommentsFragment
import com.jaltevio.article.ArticleScreenActions
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Topic
import io.reactivex.Observable
import javax.inject.Inject
import network.NetworkChecker

/**
 * The articles of one topic list in a pager, opened at the tapped teaser. Each page is an
 * ArticleDetailFragment; the bottom toolbar acts on the article shown. On leaving, the position
 * reached goes back to the list so it can scroll to it.
 */
class ArticleDetailActivity : ArticleDetailActivityHiltBase(), ArticlePagerView {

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

    private lateinit var binding: ArticleDetailBinding
    private lateinit var presenter: ArticlePagerPresenter

    /**
     * Built on first use, which must come after onCreate has set presenter and binding; reading
     * either lateinit before then throws. Its retry action resubscribes the presenter to the
     * topic's articles.
     */
    private val actions by lazy {
        ArticleScreenActions(this, presenter, authNavigator, binding.comments.root) { presenter.subscribeToArticles() }
    }
    private lateinit var adapter: ArticlePagerAdapter
    private lateinit var input: ArticlePagerView.ArticlePagerInput
    /**
     * Starts false in every new instance, so after a recreation the first list again moves the
     * pager to the position read in onCreate.
     */
    private var initialPositionApplied = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ArticleDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // A saved position wins over the intent's. E.g. opened at teaser_position 5, swiped to 8,
        // then rotated: pager_position 8 is read back, so the pager reopens at 8. Missing topic
        // strings become empty, and a missing position becomes 0.
        input = ArticlePagerView.ArticlePagerInput(
            intent.getStringExtra(EXTRA_TOPIC_KEY) ?: "",
            intent.getStringExtra(EXTRA_TOPIC_NAME) ?: "",
            savedInstanceState?.getInt(STATE_POSITION) ?: intent.getIntExtra(EXTRA_POSITION, 0)
        )
        // The adapter is scoped to this topic key and starts empty until showArticles fills it.
        adapter = ArticlePagerAdapter(supportFragmentManager, lifecycle, input.topicKey)
        binding.articlePager.adapter = adapter

        presenter = ArticleModule.createArticlePresenter(
            this, schedulerProvider, networkChecker, articleAnalytics, engagementAnalytics,
            bookmarkSync, authRepository, flavorConfig, topicRepository, articleRepository,
            preferenceStore, stringHolder, articleNavigatable
        )
        presenter.articlePageAdapter = adapter
        presenter.onCreate()
    }

    /**
     * super runs first on start and last on stop, so the presenter only works while the activity
     * is started.
     */
    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        // isFinishing is false when the activity is only being recreated, e.g. on rotation, so the
        // topic lock is released only when the screen really closes.
        if (isFinishing) {
            presenter.releaseTopicLock()
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the key onCreate checks before the intent extra.
        outState.putInt(STATE_POSITION, getCurrentPosition())
    }

    override fun finish() {
        // The result must be set before super.finish for the caller to receive it; it carries the
        // page index reached so the list can scroll there.
        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_SCROLL_POSITION, getCurrentPosition()))
        super.finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow goes through onBackPressed, so it also closes an open comments panel before
        // leaving.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back closes an open comments panel before it closes the screen.
     */
    override fun onBackPressed() {
        // hideProgress removes the comments fragment from its container and sets the container to
        // GONE, which ends this branch.
        if (binding.comments.root.visibility == View.VISIBLE) {
            hideProgress()
        } else {
            super.onBackPressed()
        }
    }

    // ----- ArticlePagerView -----

    /**
     * The first list moves the pager to the teaser that was tapped; later lists keep the page.
     */
    override fun showArticles(articles: List<ArticleUi?>) {
        // Null entries are dropped, so pager positions index the remaining articles only.
        adapter.setArticles(articles.filterNotNull())
        adapter.notifyDataSetChanged()
        if (!initialPositionApplied) {
            initialPositionApplied = true
            // false moves to the page without a smooth-scroll animation.
            binding.articlePager.setCurrentItem(input.initialPosition, false)
        }
    }

    /**
     * Read by onSaveInstanceState and finish for the position they store.
     */
    override fun getCurrentPosition(): Int = binding.articlePager.currentItem

    override fun getInput(): ArticlePagerView.ArticlePagerInput = input

    // ----- ArticleView -----

    override fun showArticle(articleUi: ArticleUi) = actions.showArticle(articleUi)

    override fun showHeader(origin: SsoEvent.SsoEventOrigin) = actions.showHeader(origin)

    override fun showAuthors(authors: List<Author>) = actions.showAuthors(authors)

    override fun getViewContext(): Context? = this

    /**
     * The topic comes from the presenter, not from the intent's topic key or name.
     */
    override fun getTopic(): Topic? = presenter.currentTopic

    override fun getAppContext(): Context = applicationContext

    /**
     * Opens the comments panel for the presenter's current article; nothing happens if it has no
     * article or URL.
     */
    override fun showProgress() = actions.showComments()

    /**
     * Removes any comments fragment and hides its container.
     */
    override fun hideProgress() = actions.hideComments()

    override fun handleAction(action: ArticleDestination) = actions.handleAction(action)

    override fun showEmptyState() {}

    override fun setSharingEnabled(enabled: Boolean) {
        binding.bottomNavigation.toolbar.setSharingEnabled(enabled)
    }

    override fun setAdVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden view takes no space.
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

    override fun onPageReady() {}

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
        // The comments panel asks for sign-in through the same flow as elsewhere, tagged with the
        // Comments origin.
        showHeader(SsoEvent.SsoEventOrigin.Comments)
    }

    override fun onCommunityLinkClicked(url: String) {
        // The URL string is parsed as given and handed to the navigator to open outside the
        // article screen.
        articleNavigatable.openExternalLink(this, Uri.parse(url))
    }

    /**
     * The extra keys must match what the intent builders for this screen put in; STATE_POSITION is
     * only used within this activity's saved state.
     */
    companion object {
        private const val EXTRA_TOPIC_KEY = "topic_key"
        private const val EXTRA_TOPIC_NAME = "topic_name"
        private const val EXTRA_POSITION = "teaser_position"
        private const val STATE_POSITION = "pager_position"
        private const val RESULT_SCROLL_POSITION = "scrollPositionFromArticleDetail"
    }
}
