/*
 * Robolectric tests that drive the app's follow features through real screens: the discover list,
 * the author bio and authors dialogs, the followed-content screen and the tablet topic groups.
 * Before each test, setUp makes RxJava's io and computation work run inline, runs the remote
 * config start-up, serves the contentapi test resources on port 8080 and loads the config
 * repository. Tests then act on views, idle the main looper and check the same repositories the
 * screens write. They reach those repositories by reflection through appObject. The two host
 * activities give fragments and dialogs a Hilt activity component, and tearDown stops the server
 * and clears the RxJava hooks.
 */
package com.jaltevio.discover

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.repository.Refreshable
import app.repository.TopicRepository
import app.topics.ListItem
import com.jaltevio.discover.followed_content.FollowedContentActivity
import com.jaltevio.domain.model.Tag
import com.jaltevio.topic.ui.single.SingleTopicActivity
import com.jaltevio.domain.model.Author
import app.author.follow.AuthorUtil
import app.author.follow.AuthorBioDialog
import app.repository.AuthorRepository
import auth.dialog.LoginDialogFragment
import com.jaltevio.auth.email.LoginEmailActivity
import com.jaltevio.auth.email.LoginOrRegisterActivity
import contentserver.ContentServer
import androidx.startup.AppInitializer
import com.solrodor.news.AppLauncher
import com.solrodor.news.initializer.RemoteConfigInitializer
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import com.jaltevio.ayrshirelive.R as AppR

/** The app has no screen that hosts DiscoverFragment; this host gets the app's activity component. */
class DiscoverHostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    /**
     * Lazy, so the component manager is only built when Hilt first asks for the component, once
     * the activity exists.
     */
    private val components by lazy { ActivityComponentManager(this) }
    override fun generatedComponent(): Any = components.generatedComponent()
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // The theme must be set before super.onCreate so the Material views the fragment inflates
        // find their attributes.
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        super.onCreate(savedInstanceState)
        // Adding only on a fresh start avoids a second DiscoverFragment after recreation from
        // saved state; commitNow makes the fragment's view exist by the time setup() returns.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(android.R.id.content, DiscoverFragment()).commitNow()
    }
}

/** An article screen stand-in for the author dialogs: the app's activity component, told of follow changes. */
class AuthorsHostActivity : AppCompatActivity(), GeneratedComponentManager<Any>, AuthorBioDialog.OnFollowedListener {
    private val components by lazy { ActivityComponentManager(this) }
    /**
     * Each callback appends in order, so a test that expects listOf("followed") proves exactly one
     * follow notice reached the host and no unfollow.
     */
    val followChanges = mutableListOf<String>()
    override fun generatedComponent(): Any = components.generatedComponent()
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        super.onCreate(savedInstanceState)
    }
    override fun onFollowed() { followChanges += "followed" }
    override fun onUnfollowed() { followChanges += "unfollowed" }
}

/**
 * Following topics, tags and authors as the app joins it, with the config served by the API
 * stand-in at the app's base URL (http://localhost:8080/).
 */
@RunWith(RobolectricTestRunner::class)
class FollowingJobsTest {

    /**
     * A new server is started in each setUp and stopped in each tearDown, so tests never share
     * one.
     */
    private lateinit var server: ContentServer

    @Before
    fun setUp() {
        // Trampoline runs scheduled work inline on the calling thread, so blockingAwait,
        // blockingGet and looper idling see repository work already finished.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        // The remote config start-up the manifest's startup provider runs on a device.
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(RemoteConfigInitializer::class.java)
        // getResource returns null when the contentapi folder is missing from the test resources,
        // and the !! then fails setUp at once.
        server = ContentServer(File(javaClass.getResource("/contentapi")!!.toURI()), 8080).apply { start() }
        // The config must be loaded before any screen is built; with the trampoline schedulers,
        // blockingAwait returns only after the refresh completes.
        appObject<Refreshable>("configRepository").refresh().blockingAwait()
        idle()
    }

    @After
    fun tearDown() {
        server.stop()
        // Removing the scheduler handlers gives later tests in the run the normal RxJava
        // schedulers again.
        RxJavaPlugins.reset()
    }

    /**
     * Runs every task currently due on the paused main looper, so posted UI work is done before
     * the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** One of the app's own singletons, as its component holds it. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> appObject(name: String): T {
        // The generated component keeps each singleton behind a provider field named after it.
        // This reads that field by reflection and calls the provider's get. A wrong name throws
        // here, while a wrong T only fails where the unchecked result is used.
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent()
        val provider = component.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(component)
        return provider.javaClass.getMethod("get").invoke(provider) as T
    }

    /**
     * A getter, so every use looks up the repository again through the component.
     */
    private val topicRepository get() = appObject<TopicRepository>("topicRepository")

    /** Registers at the LoginRadius stand-in and signs in on the app's login screen. */
    private fun signIn() {
        // The sign-in stand-in keeps its accounts for the whole run: each sign-in registers anew.
        AppLauncher.signIn("ada${System.nanoTime()}@example.com")
    }

    /**
     * setup() takes the host to resumed and idle lets the list load. Robolectric does not lay
     * views out on its own, so the list is measured and laid out at 1080 by 4000 to make its rows
     * real children.
     */
    private fun discover(): RecyclerView {
        val host = Robolectric.buildActivity(DiscoverHostActivity::class.java).setup().get()
        idle()
        return host.findViewById<RecyclerView>(R.id.rvDiscover).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
    }

    /**
     * Depth-first list of this view and all its descendants, the view itself first; awaitView
     * searches the whole window with it.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Only rows that are currently laid out count, and single throws when none or several show the
     * name, so a missing or duplicated topic fails here.
     */
    private fun RecyclerView.row(name: String): View =
        (0 until childCount).map { getChildAt(it) }.single { it.findViewById<TextView>(R.id.discover_topic_name)?.text == name }

    @Test
    fun followingATopicInDiscoverAddsItsHomeTab() {
        signIn()
        val list = discover()

        // The toggle tap is what follows Sport; idle lets the follow reach the repository.
        list.row("Sport").findViewById<View>(R.id.discover_topic_toggle).performClick()
        idle()

        // News is followed from the start; the tap adds Sport's key after it, so the list also
        // checks order.
        assertEquals(listOf("home_news", "home_sport"), topicRepository.getAllTopics().blockingGet().map { it.key })
    }

    @Test
    fun signedOutTheToggleOffersSignInAndFollowsNothing() {
        // No signIn here, so the toggle tap is made with no user signed in.
        val list = discover()

        list.row("Sport").findViewById<View>(R.id.discover_topic_toggle).performClick()
        idle()

        // The list's context may be wrapped in ContextWrappers; following baseContext finds the
        // first AppCompatActivity, which is the host.
        val host = list.context.let { generateSequence(it) { (it as? android.content.ContextWrapper)?.baseContext } }
            .filterIsInstance<AppCompatActivity>().first()
        // A dialog fragment on the host is the sign-in offer; the topics stay at News alone.
        assertTrue(host.supportFragmentManager.fragments.any { it is androidx.fragment.app.DialogFragment })
        assertEquals(listOf("home_news"), topicRepository.getAllTopics().blockingGet().map { it.key })
        // The row shows the stored state again, not the refused tick.
        list.apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        // The comment's re-layout rebinds the row, and its tag holds the bound TopicItem, so
        // isSelected is read from the stored state rather than from the tapped toggle.
        assertFalse((list.row("Sport").tag as app.topics.TopicListItem.TopicItem).isSelected)
    }

    @Test
    fun discoverCountsFollowedAuthorsAndTagsApart() {
        // One author, followed the way the author dialogs follow one, and two tags.
        val author = Author("42", "Ann Reed", null, null, "bio", false)
        // Follows through the same helper the author dialogs use, with true as its last argument;
        // no sign-in is made first.
        AuthorUtil.followAuthorAndTopic(appObject("authorRepositoryProvider"), topicRepository, author, true).blockingAwait()
        // The tags are followed straight through the topic repository.
        listOf(Tag(7, "Harbour"), Tag(8, "Ferries")).forEach { topicRepository.followTag(it).blockingAwait() }

        // The first child of the discover list is the row of counters.
        val counts = discover().getChildAt(0)

        assertEquals("1", counts.findViewById<TextView>(R.id.discover_followed_authors_counter).text.toString())
        assertEquals("2", counts.findViewById<TextView>(R.id.discover_followed_tags_counter).text.toString())
    }

    /** The bio dialog for one author, shown by the app's show call for an article's byline authors. */
    private fun authorBio(author: Author): Pair<AuthorsHostActivity, AuthorBioDialog> {
        // The host records the dialog's follow callbacks in followChanges.
        val host = Robolectric.buildActivity(AuthorsHostActivity::class.java).setup().get()
        // With one author in the list, the show call puts up the bio dialog, and single below
        // fails if any other bio dialog is there.
        AuthorUtil.showAuthors(host.supportFragmentManager, listOf(author), appObject("articleAnalytics"))
        idle()
        return host to host.supportFragmentManager.fragments.filterIsInstance<AuthorBioDialog>().single()
    }

    @Test
    fun followingAnAuthorFromTheBioDialog() {
        signIn()
        // The author's bio is null, so the text checked next has to come from the author API.
        val (host, dialog) = authorBio(Author("42", "Ann Reed", null, null, null, false))
        val view = dialog.requireView()

        // The bio comes from the author API.
        assertEquals("Ann covers the harbour.", view.findViewById<TextView>(AppR.id.author_bio_textView).text.toString())
        view.findViewById<View>(AppR.id.author_follow_button).performClick()
        idle()

        assertTrue(appObject<AuthorRepository>("authorRepositoryProvider").isFollowing("42"))
        // After a follow the dialog has removed itself from the host.
        assertFalse(dialog.isAdded)
        assertEquals(listOf("followed"), host.followChanges)
    }

    @Test
    fun signedOutTheBioDialogOffersSignInAndFollowsOnceSignedInWithEmail() {
        // The view-model factory is a process-wide singleton holding the first test's application.
        app.common.LazyValue::class.java.getDeclaredField("cachedValue").apply { isAccessible = true }
            .set(auth2.AuthViewModelFactory, null)
        // nanoTime makes a new address for every run, because the sign-in side keeps its accounts
        // for the whole run.
        val email = "cy${System.nanoTime()}@example.com"
        AppLauncher.registerAccount(email, "pw-1")
        // The author API has no author 99 (404).
        val (host, dialog) = authorBio(Author("99", "Cy Moss", null, null, null, false))
        val view = dialog.requireView()
        // Since the lookup of this author fails, the dialog shows the app's default bio string.
        assertEquals(host.getString(AppR.string.authors_default_bio), view.findViewById<TextView>(AppR.id.author_bio_textView).text.toString())

        view.findViewById<View>(AppR.id.author_follow_button).performClick()
        idle()
        // The follow tap while signed out opens the login dialog; its sign-in button starts the
        // sign-in flow.
        host.supportFragmentManager.fragments.filterIsInstance<LoginDialogFragment>().single()
            .requireView().findViewById<View>(AppR.id.login_dialog_signin_button).performClick()
        idle()
        // The sign-in flow starts its screens from the application context, so each started intent
        // is taken from the application's shadow and the screen is built from it here.
        val entry = Robolectric.buildActivity(LoginOrRegisterActivity::class.java, started(LoginOrRegisterActivity::class.java)).setup().get()
        entry.findViewById<View>(AppR.id.login_or_register_email_button).performClick()
        val login = Robolectric.buildActivity(LoginEmailActivity::class.java, started(LoginEmailActivity::class.java)).setup().get()
        login.findViewById<EditText>(AppR.id.login_email_input).setText(email)

        // A wrong password follows no one; the right one follows the author without a second tap.
        val authors = appObject<AuthorRepository>("authorRepositoryProvider")
        // Wrong password first, then the right one; after each attempt the follow state must be
        // false and then true, with no second tap on follow.
        for ((password, following) in listOf("wrong" to false, "pw-1" to true)) {
            login.findViewById<EditText>(AppR.id.login_password_input).setText(password)
            login.findViewById<View>(AppR.id.login_email_button).performClick()
            AppLauncher.settle(10)
            assertEquals(following, authors.isFollowing("99"))
        }
        // Only one follow notice in total: the failed attempt sent none.
        assertEquals(listOf("followed"), host.followChanges)
        // The entry screen finishes once sign-in succeeds.
        assertTrue(entry.isFinishing)
    }

    /** The next screen of [type] started from the application context, as the sign-in navigator starts them. */
    private fun started(type: Class<*>): Intent =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.first { it.component?.className == type.name }

    @Test
    fun followingOneOfAnArticlesAuthorsFromTheAuthorsDialog() {
        signIn()
        val host = Robolectric.buildActivity(AuthorsHostActivity::class.java).setup().get()
        // Two authors are passed, so the dialog shown is the authors list, not a single bio.
        AuthorUtil.showAuthors(host.supportFragmentManager,
            listOf(Author("42", "Ann Reed", null, null, null, false), Author("43", "Bo Lund", null, null, null, false)), appObject("articleAnalytics"))
        idle()
        val rows = host.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().single()
            .requireView().findViewById<android.view.ViewGroup>(AppR.id.authors_list_container)

        // Child 1 of the container is the second author's row, in the order the authors were
        // passed.
        rows.getChildAt(1).findViewById<View>(AppR.id.author_follow_checkbox).performClick()
        idle()

        val authors = appObject<AuthorRepository>("authorRepositoryProvider")
        // Only the tapped second author is followed; the first stays unfollowed.
        assertEquals(listOf(false, true), listOf("42", "43").map { authors.isFollowing(it) })
        assertEquals(listOf("followed"), host.followChanges)
    }

    @Test
    fun unfollowingAnAuthorInFollowedAuthorsUnfollowsItInTheAuthorStore() {
        val authors = appObject<AuthorRepository>("authorRepositoryProvider")
        // Follows the author and its topic with no sign-in, the same way as the counts test.
        AuthorUtil.followAuthorAndTopic(authors, topicRepository, Author("42", "Ann Reed", null, null, "bio", false), true).blockingAwait()
        // buildIntent only needs a context, so a plain activity that is built but not started is
        // enough.
        val intent = FollowedContentActivity.buildIntent(Robolectric.buildActivity(android.app.Activity::class.java).get(), ListItem.FollowedType.Authors)
        val screen = Robolectric.buildActivity(FollowedContentActivity::class.java, intent).setup().get()
        idle()
        val list = screen.findViewById<RecyclerView>(R.id.followed_content_recyclerView).apply { measure(0, 0); layout(0, 0, 1080, 2000) }
        assertEquals("Ann Reed", list.getChildAt(0).findViewById<TextView>(R.id.followed_item_name).text.toString())

        // Edit mode makes a row tap select the row; the delete button then unfollows what is
        // selected.
        shadowOf(screen).clickMenuItem(R.id.followed_content_edit)
        idle()
        list.getChildAt(0).performClick()
        idle()
        screen.findViewById<View>(R.id.followed_content_delete_button).performClick()
        idle()

        assertFalse(authors.isFollowing("42"))
        // Deleting the author also removes the topic the follow helper added for it.
        assertTrue(topicRepository.getTopics().isEmpty())
    }

    /** Tablets show each topic group as one card; the followed lists stay behind sign-in. */
    @Test
    @Config(qualifiers = "sw720dp")
    fun tabletDiscoverGroupsTopicsPerGroupAndGatesTheFollowedLists() {
        // With the sw720dp qualifier, discover uses the tablet layout.
        val list = discover()

        // The counters, one card for the Home group, the bottom spacing.
        assertEquals(3, list.childCount)
        // Child 1 is the Home group's card, between the counters and the bottom spacing.
        val group = list.getChildAt(1)
        assertEquals("Home", group.findViewById<TextView>(R.id.discovery_group_name).text.toString())
        val topics = group.findViewById<android.view.ViewGroup>(R.id.discovery_group_container)
        // News is mandatory: it is not offered.
        assertEquals(listOf("Sport", "Podcasts"), (0 until topics.childCount).map { topics.getChildAt(it).findViewById<TextView>(R.id.discover_topic_name).text.toString() })

        // No one is signed in, so tapping the followed-authors card offers sign-in.
        list.getChildAt(0).findViewById<View>(R.id.discover_followed_authors_card).performClick()
        idle()
        val host = list.context.let { generateSequence(it) { (it as? android.content.ContextWrapper)?.baseContext } }
            .filterIsInstance<AppCompatActivity>().first()
        assertTrue(host.supportFragmentManager.fragments.any { it is androidx.fragment.app.DialogFragment })
        // No activity was started, so the followed authors list stayed closed.
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }

    /** On a tablet, toggling two topics of a group one right after the other leaves both toggles usable. */
    @Test
    @Config(qualifiers = "sw720dp")
    fun tabletTogglesOfTwoTopicsTappedInARowBothComeBack() {
        // Sign-in first, so both taps really follow.
        signIn()
        val topics = discover().getChildAt(1).findViewById<android.view.ViewGroup>(R.id.discovery_group_container)
        val sport = topics.getChildAt(0).findViewById<View>(R.id.discover_topic_toggle)
        val podcasts = topics.getChildAt(1).findViewById<View>(R.id.discover_topic_toggle)

        // Both taps come before any idle, so the second toggle is pressed while the first change
        // is still pending.
        sport.performClick()
        podcasts.performClick()
        idle()

        // After idling, each toggle must be enabled again.
        assertTrue(sport.isEnabled)
        assertTrue(podcasts.isEnabled)
    }

    /**
     * Follows the tags, then opens the followed screen in its Topics mode, which lists them;
     * returns the screen and its list, laid out at 1080 by 2000.
     */
    private fun followedTags(vararg tags: Tag): Pair<FollowedContentActivity, RecyclerView> {
        tags.forEach { topicRepository.followTag(it).blockingAwait() }
        val intent = FollowedContentActivity.buildIntent(Robolectric.buildActivity(android.app.Activity::class.java).get(), ListItem.FollowedType.Topics)
        val screen = Robolectric.buildActivity(FollowedContentActivity::class.java, intent).setup().get()
        idle()
        return screen to screen.findViewById<RecyclerView>(R.id.followed_content_recyclerView).apply { measure(0, 0); layout(0, 0, 1080, 2000) }
    }

    @Test
    fun unfollowingATagInFollowedContentCanBeUndone() {
        val (screen, list) = followedTags(Tag(7, "Harbour"))

        shadowOf(screen).clickMenuItem(R.id.followed_content_edit)
        idle()
        list.getChildAt(0).performClick()
        idle()
        screen.findViewById<View>(R.id.followed_content_delete_button).performClick()
        // The label is compared ignoring case, so a differently cased button text still matches.
        val undo = screen.getString(R.string.discover_followed_items_undo)
        // idle() would run past the undo bar's timeout, so the looper is stepped one task at a
        // time until the button appears.
        val undoButton = screen.window.decorView.awaitView { it is TextView && it.text.toString().equals(undo, ignoreCase = true) }
        // The tag is already unfollowed while undo is still offered.
        assertTrue(topicRepository.getTopicList().isEmpty())

        undoButton.performClick()
        idle()
        // Undo follows the tag again under the same name.
        assertEquals(listOf("Harbour"), topicRepository.getTopicList().map { it.name })
    }

    @Test
    fun tappingAFollowedTagOutsideEditModeOpensItsTopic() {
        val (screen, list) = followedTags(Tag(7, "Harbour"))

        // Outside edit mode a row tap opens the tag rather than selecting it.
        list.getChildAt(0).performClick()
        idle()

        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(SingleTopicActivity::class.java.name, opened.component!!.className)
        // The topic_key extra carries the key the repository derives for the tag, so both must
        // agree.
        assertEquals(topicRepository.getTagTopicKey(Tag(7, "Harbour")), opened.getStringExtra("topic_key"))
    }

    /** Runs the main looper task by task until the view shows up (the undo bar times out if idled past). */
    private fun View.awaitView(predicate: (View) -> Boolean): View {
        // Checks before each task so the view is caught as soon as it exists; gives up after 500
        // tasks.
        repeat(500) {
            all().firstOrNull(predicate)?.let { return it }
            shadowOf(Looper.getMainLooper()).runOneTask()
        }
        // Also reached when the looper has no more tasks and the view never showed.
        throw AssertionError("view did not show")
    }
}
