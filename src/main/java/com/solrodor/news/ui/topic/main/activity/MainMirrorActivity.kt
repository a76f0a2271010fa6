package com.solrodor.news.ui.topic.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import app.analytics2.PaywallAnalytics
import app.deeplink.IntentHandler
import app.flavor.FlavorConfig
import app.miniplayer.PodcastMiniPlayerFragment
import app.navigatable.LinkDispatcherNavigatable
import com.google.android.material.snackbar.Snackbar
import com.jaltevio.ayrshirelive.R
import com.jaltevio.topic.ui.pager.TopicsPagerFragment
import com.jaltevio.tutorial.ui.WelcomeFragment
import consent.ConsentManager
import io.reactivex.Observable
import podcast.list.MediaHost
import androidx.fragment.app.Fragment
import com.jaltevio.discover.DiscoverFragment
import com.jaltevio.bookmarks.ui.BookmarksFragment
import androidx.navigation.fragment.NavHostFragment
import podcast.ui.PodcastsView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.SnackbarHelper

/**
 * The home screen: the topics pager as its landing, the podcast mini player while an episode is
 * loaded, and a row of buttons for the other top-level screens. The fields are set by
 * MainMirrorActivityFieldInjector when the context becomes available.
 */
class MainMirrorActivity : HiltMainMirrorActivity(), MediaHost, ConsentManager.ConsentView, PodcastsView {

    lateinit var presenter: MainMirrorPresenter
    lateinit var flavorConfig: FlavorConfig
    lateinit var intentHandler: IntentHandler
    lateinit var linkDispatcherNavigatable: LinkDispatcherNavigatable
    lateinit var paywallAnalytics: PaywallAnalytics

    /** Shared by the topic pages' lists. */
    override val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_mirror)
        findViewById<View>(R.id.main_discover).setOnClickListener { showDestination(DiscoverFragment()) }
        findViewById<View>(R.id.main_bookmarks).setOnClickListener { showDestination(BookmarksFragment()) }
        findViewById<View>(R.id.main_my_account).setOnClickListener { showDestination(NavHostFragment.create(R.xml.my_account_graph)) }
        presenter.initialize()
        if (savedInstanceState == null) intentHandler.handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        intentHandler.handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        presenter.startMediaBrowser()
    }

    override fun onStop() {
        presenter.stopMediaBrowser()
        super.onStop()
    }

    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }

    @Deprecated("Play app-update still reports its flows here")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the update flows' request codes (501 flexible, 502 immediate) are acted on.
        presenter.inAppUpdates.onActivityResult(requestCode, resultCode)
    }

    /** Pull to refresh on a topic page: the selected topics are fetched again. */
    override fun onRefresh() = presenter.markTopicsSeen()

    /** The pager follows the selected page itself (TopicsPagerExecutor). */
    override fun showError(error: String) = Unit

    /** The tabs redraw from the store; a page's own list shows its update. */
    override fun onTopicUpdated(topicKey: String) = Unit

    override fun showMessage2(message: String) = showMessage(message)

    override fun showErrorMessage(message: String) = SnackbarHelper.showError(findViewById(R.id.main_root), message)

    override fun showAction(message: String, btnMessage: String, listener: View.OnClickListener) =
        SnackbarHelper.showActionSnackbar(findViewById(R.id.main_root), null, message, btnMessage, listener)

    override fun showMessage(message: String) = SnackbarHelper.showMessage(findViewById(R.id.main_root), message)

    fun showSnackbar(message: String, action: String, onAction: () -> Unit) {
        Snackbar.make(findViewById(R.id.main_root), message, Snackbar.LENGTH_INDEFINITE)
            .setAction(action) { onAction() }
            .show()
    }

    /** Adds the topics pager, still hidden: it shows once showLanding runs. */
    fun prepareLanding() {
        findViewById<View>(R.id.main_content).visibility = View.INVISIBLE
        if (supportFragmentManager.findFragmentById(R.id.main_content) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_content, TopicsPagerFragment())
                .commitNow()
        }
    }

    /** Opens a top-level screen over the landing; back returns to the topics. */
    private fun showDestination(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_content, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun showLanding() {
        findViewById<View>(R.id.main_content).visibility = View.VISIBLE
    }

    /** A flavor that is enabled carries its own name as the screen's title. */
    fun applyFlavor(enabled: Boolean) {
        if (enabled) title = getString(R.string.app_name)
    }

    /** The media browser serves the podcasts, so only a flavor with podcasts connects to it. */
    fun supportsMediaBrowser(): Boolean = flavorConfig.isPodcastsEnabled()

    fun showUserTutorial() {
        supportFragmentManager.beginTransaction()
            .add(R.id.main_content, WelcomeFragment())
            .addToBackStack(WelcomeFragment.BACK_STACK_NAME)
            .commit()
    }

    override val connectionEvents: Observable<Any>
        get() = presenter.mediaBrowserController.getConnectionEvents()

    override val mediaBrowser: MediaBrowserCompat
        get() = presenter.mediaBrowserController.mediaBrowser!!

    /** Shows the mini player: playback is ready. */
    override fun connectMediaBrowser() {
        findViewById<View>(R.id.main_mini_player).visibility = View.VISIBLE
        if (miniPlayer() == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_mini_player, PodcastMiniPlayerFragment.newInstance())
                .commitNow()
        }
    }

    /** Hides the mini player: nothing is ready to play. */
    override fun disconnectMediaBrowser() {
        findViewById<View>(R.id.main_mini_player).visibility = View.GONE
    }

    override fun registerMediaCallback() {
        miniPlayer()?.onMediaControllerConnected()
    }

    override fun unregisterMediaCallback() {
        disconnectMediaBrowser()
    }

    override fun getActivity(): Activity = this

    private fun miniPlayer() =
        supportFragmentManager.findFragmentById(R.id.main_mini_player) as? PodcastMiniPlayerFragment
}
