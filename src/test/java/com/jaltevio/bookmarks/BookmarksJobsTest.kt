/*
 * Runs sign-in and bookmark flows under Robolectric against a ContentServer. The server serves the
 * /contentapi test resources on port 8080; it starts before each test and stops after it.
 * startSignedIn opens the home screen and registers an account through AppLauncher. It can also
 * set a username with LoginRadius calls, then signs in through LoginEmailActivity and waits until
 * the profile service reports a registered user. openBookmarks then shows the bookmarks fragment
 * in the home screen's content area, and services are read from the Hilt entry point of the
 * running test's application.
 */
package com.jaltevio.bookmarks

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.article.view.TeaserCardView
import app.bookmarks.BookmarkEntity
import app.bookmarks.BookmarksModule
import app.di.ServiceProvider
import com.jaltevio.article.single.SingleArticleActivity
import com.jaltevio.auth.email.LoginEmailActivity
import com.jaltevio.ayrshirelive.R
import com.jaltevio.bookmarks.ui.BookmarksFragment
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.UpdateResponse
import com.loginradius.androidsdk.response.login.LoginData
import com.solrodor.news.AppLauncher
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import contentserver.ContentServer
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Bookmarks of a user signed in through the LoginRadius stand-in, on the home screen's bookmarks
 * screen, against the content stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarksJobsTest {

    /**
     * This is the content directory from the test resources, which each ContentServer serves.
     */
    private val data = File(javaClass.getResource("/contentapi")!!.toURI())
    /**
     * The server is a var because the offline test stops it and puts a new server on the same data
     * and port.
     */
    private var server = ContentServer(data, 8080)

    /**
     * The entry point is looked up on each access, so it always belongs to the running test's
     * application.
     */
    private val services: ServiceProvider
        get() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), ServiceProvider::class.java)

    @Before
    fun setUp() {
        server.start()
        // The view-model factory is a process-wide singleton holding the first test's application.
        app.common.LazyValue::class.java.getDeclaredField("cachedValue").apply { isAccessible = true }
            .set(auth2.AuthViewModelFactory, null)
    }

    @After
    fun stop() = server.stop()

    private fun startSignedIn(email: String, userName: String? = null): MainMirrorActivity {
        val home = AppLauncher.start() as MainMirrorActivity
        AppLauncher.settleUntil { "Harbour reopens" in AppLauncher.texts(home.window.decorView) }
        // The account must exist before either the username login or the sign-in form can use it.
        AppLauncher.registerAccount(email, "secret-1")
        // A username is set at the LoginRadius stand-in through a session of its own.
        if (userName != null) {
            val credentials = QueryParams().apply { this.email = email; password = "secret-1" }
            // This login only yields an access token for the username update; the app's own
            // sign-in happens through the form below.
            AuthenticationAPI().login(home, credentials, object : AsyncHandler<LoginData> {
                override fun onSuccess(data: LoginData) {
                    val update = QueryParams().apply { access_token = data.accessToken; username = userName }
                    AuthenticationAPI().updateUsername(update, object : AsyncHandler<UpdateResponse> {
                        override fun onSuccess(data: UpdateResponse) {}
                        // Failures are rethrown from the callback so that the test fails.
                        override fun onFailure(error: Throwable, errorcode: String) = throw error
                    })
                }
                override fun onFailure(error: Throwable, errorcode: String) = throw error
            })
        }
        val login = Robolectric.buildActivity(LoginEmailActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.login_email_input).setText(email)
        login.findViewById<EditText>(R.id.login_password_input).setText("secret-1")
        login.findViewById<View>(R.id.login_email_button).performClick()
        // Sign-in completes asynchronously, and the profile service reports registered once it is
        // done.
        AppLauncher.settleUntil { services.userProfileService.isRegistered }
        assertTrue(services.userProfileService.isRegistered)
        return home
    }

    private fun openBookmarks(home: MainMirrorActivity): BookmarksFragment {
        home.findViewById<View>(R.id.main_bookmarks).performClick()
        AppLauncher.settle(5)
        // The cast fails if the bookmarks item did not put a BookmarksFragment in main_content.
        return home.supportFragmentManager.findFragmentById(R.id.main_content) as BookmarksFragment
    }

    private fun texts(fragment: BookmarksFragment) = AppLauncher.texts(fragment.requireView())

    @Test
    fun anArticleSavedFromItsScreenIsOnTheBookmarksScreenAndCanBeRemovedAndRestored() {
        val home = startSignedIn("ada@example.com")
        val article = Robolectric.buildActivity(SingleArticleActivity::class.java,
            SingleArticleActivity.buildIntent(home, "101")).setup().get()
        val save = article.findViewById<View>(R.id.article_detail_bottom_toolbar_bookmarks)
        // Settling first lets the screen load article 101, so the save tap acts on a loaded
        // article.
        AppLauncher.settle()
        save.performClick()
        // The selected state of the save item shows that the bookmark was stored.
        AppLauncher.settleUntil { save.isSelected }
        assertTrue(save.isSelected)
        // Finishing the article leaves the home screen to open the bookmarks.
        article.finish()

        val screen = openBookmarks(home)
        AppLauncher.settleUntil { "Harbour reopens" in texts(screen) }
        assertTrue(texts(screen).toString(), "Harbour reopens" in texts(screen))

        // Edit mode shows each row's select button, which removes its article.
        screen.requireView().findViewById<View>(R.id.bookmarks_edit).performClick()
        AppLauncher.settle(5)
        val row = screen.requireView().findViewById<RecyclerView>(R.id.bookmarks_list).getChildAt(0)
        // The list's first child is either the card itself or a wrapper whose first child is the
        // card.
        val card = if (row is TeaserCardView) row else (row as android.view.ViewGroup).getChildAt(0) as TeaserCardView
        val select = card.findViewById<View>(R.id.fabTeaser)
        assertEquals(View.VISIBLE, select.visibility)
        select.performClick()
        AppLauncher.settleUntil { "No saved articles yet" in texts(screen) }
        assertTrue(texts(screen).toString(), "No saved articles yet" in texts(screen))

        // The removal shows a snackbar whose action undoes it.
        val undo = home.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action)
        undo.performClick()
        AppLauncher.settleUntil { "Harbour reopens" in texts(screen) }
        assertTrue(texts(screen).toString(), "Harbour reopens" in texts(screen))
    }

    @Test
    fun aSignedInUserWithAUsernameIsSignedInOnTheBookmarksScreen() {
        val home = startSignedIn("cy@example.com", userName = "cy")
        // The profile's nickName must carry the username set before sign-in.
        assertEquals("cy", services.userProfileService.profile.blockingGet().value!!.nickName)

        val screen = openBookmarks(home)
        AppLauncher.settleUntil { "No saved articles yet" in texts(screen) }
        assertTrue(texts(screen).toString(), "No saved articles yet" in texts(screen))
    }

    /** A bookmark whose article the API no longer has (404) is dropped; other fetch failures keep it. */
    @Test
    fun syncDropsABookmarkOnlyWhenItsArticleIsGone() {
        val home = startSignedIn("bea@example.com")
        // Bookmarks are stored per user id, so the row inserted below uses this profile's uid.
        val uid = services.userProfileService.profile.blockingGet().value!!.uid
        val dao = BookmarksModule.provideBookmarksDatabase(home).bookmarksDao()
        // Room keeps its queries off the main thread.
        Completable.fromAction { dao.insertBookmarks(listOf(BookmarkEntity("999", 0, uid))) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        // This reads this user's stored article ids once, on the io scheduler.
        val stored = { dao.observeBookmarks(uid).subscribeOn(Schedulers.io()).blockingGet().map { it.articleId } }

        // Offline: the fetch fails without an answer, and the bookmark stays.
        server.stop()
        val screen = openBookmarks(home)
        AppLauncher.settleUntil { "Saved articles could not be loaded" in texts(screen) }
        assertTrue(texts(screen).toString(), "Saved articles could not be loaded" in texts(screen))
        assertEquals(listOf("999"), stored())

        // Online: the API answers 404 for the article, and the bookmark goes.
        server = ContentServer(data, 8080).also { it.start() }
        openBookmarks(home)
        // The bookmark is dropped asynchronously after the 404, so the test waits until none is
        // stored.
        AppLauncher.settleUntil { stored().isEmpty() }
        assertEquals(emptyList<String>(), stored())
    }
}
