/*
 * Shows one author's picture, name and bio in a dialog with a follow button, and toggles that
 * author's follow state from it. newInstance packs the author and a follow-enabled flag into the
 * arguments. onCreate reads them, and onViewCreated fills the view from the argument before asking
 * authorRepository for the stored author, whose following flag and bio then replace the defaults.
 * A click writes the opposite state through AuthorUtil, then dismisses, notifies the host's
 * OnFollowedListener and tracks the change; an unregistered user is sent to sign-in instead, and
 * the click replays after a matching login. Every subscription goes into one CompositeDisposable
 * that onDestroyView disposes.
 */
package app.author.follow

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.URLUtil
import androidx.fragment.app.DialogFragment
import app.analytics2.ArticleAnalytics as ArticleAnalyticsRepository
import app.analytics2.ArticleAnalytics
import app.article2.Origin
import app.auth4.AuthRepository as SsoRepository
import app.callbacks.PodcastSource
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.event2.UiEventBus
import logging.Logger
import app.navigation.AuthNavigator
import app.repository.AuthorRepository
import app.repository.TopicRepository
import app.resources.R.drawable as DrawableRes
import app.resources.R.layout as LayoutRes2
import app.resources.R.string as StringRes2
import app.rx.SchedulerProvider
import viewbinding.viewBinding
import ui.ErrorDialogs
import app.user.ApiError
import app.user.SsoEvent
import app.user.SsoEvent.SsoEventOrigin
import app.user.SsoResult
import app.user.UserInfo
import article.databinding.DialogAuthorBioBinding
import com.jaltevio.domain.model.Author
import events.AuthorBioRequestEvent
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

/**
 * The hosting activity must implement OnFollowedListener, because onAttach throws otherwise.
 */
class AuthorBioDialog : BaseDialogFragment(LayoutRes2.dialog_author_bio), View.OnClickListener {

    /**
     * Called only after a follow write succeeds: onFollowed when the new state is following,
     * onUnfollowed when it is not.
     */
    interface OnFollowedListener {
        fun onFollowed()
        fun onUnfollowed()
    }

    private val binding by viewBinding(DialogAuthorBioBinding::bind)

    @Inject
    lateinit var analyticsRepository: ArticleAnalyticsRepository

    @Inject
    lateinit var authNavigation: AuthNavigator

    @Inject
    lateinit var ssoRepository: SsoRepository

    @Inject
    lateinit var topicRepository: TopicRepository

    @Inject
    lateinit var authorRepository: AuthorRepository

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var analyticsRepo: ArticleAnalytics

    /**
     * Assigned from the arguments in onCreate and read by nearly every later method, so none of
     * them may run before onCreate.
     */
    private lateinit var author: Author
    /**
     * Reset to false in onCreate and overwritten by the stored author's flag once loadAuthor
     * delivers it; onClick always requests the opposite of this value.
     */
    private var following: Boolean = false
    private var followListener: OnFollowedListener? = null
    /**
     * Read from ARGS_FOLLOW_ENABLED, defaulting to true; false hides the follow button.
     */
    private var followEnabled: Boolean = true

    private val disposables by lazy { CompositeDisposable() }
    /**
     * The waiting subscription that replays a click after sign-in, nulled when it fires so a later
     * callback sees nothing pending.
     */
    private var ssoRetry: Disposable? = null
    /**
     * Handed to the sign-in flow: an error opens an error dialog, and a result replays the click
     * only if a retry is still pending.
     */
    private val ssoListener = object : PodcastSource {
        override fun subscribe(ssoError: ApiError) {
            ErrorDialogs.show(ssoError, view!!, activity!!)
        }

        override fun load(userInfo: SsoResult<UserInfo>, ssoEventOrigin: SsoEventOrigin) {
            // When the settings subscription has already replayed the click, this returns early,
            // so only one of the two paths repeats it.
            val pending = ssoRetry ?: return
            ssoRetry = null
            pending.dispose()
            onClick(null)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A wrong host fails here, at attach time, rather than silently skipping the follow
        // callbacks later.
        followListener = context as? OnFollowedListener
            ?: throw ClassCastException("$context must implement OnFollowedListener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails fast before any member can read the uninitialised author.
        if (!requireArguments().containsKey(ARGS_AUTHOR)) {
            throw IllegalStateException("Author can't be null.")
        }
        author = requireArguments().getParcelable(ARGS_AUTHOR)!!
        followEnabled = requireArguments().getBoolean(ARGS_FOLLOW_ENABLED, true)
        following = false
        authorRepository.removeAuthor(author.id!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registers with the event bus so onAuthorBioUpdated can receive events; removeEvent in
        // onDestroyView undoes this.
        UiEventBus.listener.onEvent(this)
        loadImage(author.imageUrl)
        showName(author.name)
        // Until the stored author arrives, the button shows the follow label for the not-following
        // default.
        updateFollowButton(author.id, following)
        // A null id is loaded as an empty string.
        loadAuthor(author.id ?: "")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // As wide as the screen allows, so the bio that arrives later has the width to wrap in.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        UiEventBus.listener.removeEvent(this)
        // Disposes pending follow, load and retry subscriptions so none of them touches the
        // binding after the view is gone.
        disposables.dispose()
        super.onDestroyView()
    }


    @Subscribe
    @Suppress("unused")
    fun onAuthorBioUpdated(event: AuthorBioRequestEvent) {
        // Events for other authors are ignored.
        if (event.authorId != author.id) {
            return
        }
        // An error shows the default bio and hides the progress bar; a success rereads the stored
        // author.
        if (event.hasError()) {
            showNoBio()
        } else {
            loadAuthor(author.id ?: "")
        }
    }

    override fun onClick(v: View?) {
        // The if expression yields either the follow subscription or the sign-in retry
        // subscription, and either one is added to disposables.
        val showDialogDisposable = if (ssoRepository.isRegistered) {
            buildFollowCompletable(author, !following)
                .subscribe({ toggleFollow() }, { error -> onFollowError(error) })
        } else {
            // Not signed in: offer sign-in, then retry the click once signed in from here
            authNavigation.openSsoFlow(SsoEventOrigin.Authors,
                requireActivity().supportFragmentManager, ssoListener)
            // Drops an earlier waiting retry so that repeated clicks leave only one subscription
            // pending.
            ssoRetry?.dispose()
            ssoRepository.settings
                .compose(schedulersTransformer())
                .filter { event: SsoEvent ->
                    (event is SsoEvent.LoggedIn
                        || event is SsoEvent.SessionUpdated)
                }
                .filter { event: SsoEvent -> event.origin === SsoEventOrigin.Authors }
                .take(1)
                .subscribe { ssoEvent: SsoEvent? -> ssoRetry = null; onClick(v) }
                .also { ssoRetry = it }
        }
        addDisposable(showDialogDisposable)
    }

    /**
     * Writes the author and topic follow state, posts the Origin event on completion and applies
     * the provider's completable schedulers.
     */
    private fun buildFollowCompletable(author: Author, follow: Boolean): Completable {
        return AuthorUtil.followAuthorAndTopic(authorRepository, topicRepository, author, follow)
            .doOnComplete { startSignIn() }
            .compose(ioSchedulers())
    }

    private fun onFollowError(error: Throwable) {
        Logger.e(error, "Error following author: %s", author.id)
    }

    /**
     * The repository's stream hands each result to showAuthor, while load errors are only logged.
     */
    private fun loadAuthor(authorId: String) {
        addDisposable(
            authorRepository.get(authorId)!!.subscribe({ showAuthor(it) }, { onAuthorLoadError(it) })
        )
    }

    private fun onAuthorLoadError(error: Throwable) {
        Logger.w(error, "Error loading author %s from db", author.id)
    }

    /**
     * A null result shows the default bio and leaves following unchanged; otherwise the stored
     * flag and bio replace the argument's values.
     */
    private fun showAuthor(dbAuthor: Author?) {
        dbAuthor?.let {
            val storedAuthor = dbAuthor
            following = storedAuthor.following
            hideFollowProgress()
            // An empty stored bio falls back to the default text inside showBio.
            showBio(storedAuthor.bio!!)
            updateFollowButton(storedAuthor.id, following)
        } ?: run {
            showNoBio()
        }
    }

    private fun trackFollowChange(authorFollowed: Boolean) {
        AuthorUtil.trackFollowState(analyticsRepository, author.id, authorFollowed)
    }

    private fun loadImage(imageUrl: String?) {
        // Empty or malformed URLs get the placeholder directly; valid ones load through Glide,
        // with the placeholder shown until the image cross-fades in.
        if (TextUtils.isEmpty(imageUrl) || !URLUtil.isValidUrl(imageUrl)) {
            binding.authorImage.setImageResource(DrawableRes.ic_placeholder_article_author)
        } else {
            Glide.with(requireContext())
                .load(imageUrl).transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(DrawableRes.ic_placeholder_article_author).into(binding.authorImage)
        }
    }

    private fun showBio(bio: String) {
        if (TextUtils.isEmpty(bio)) {
            showDefaultBio()
        } else {
            binding.authorBio.text = bio
            binding.authorBio.visibility = View.VISIBLE
        }
    }

    private fun showDefaultBio() {
        binding.authorBio.setText(StringRes2.authors_default_bio)
        binding.authorBio.visibility = View.VISIBLE
    }

    private fun showNoBio() {
        showDefaultBio()
        hideFollowProgress()
    }

    private fun showName(authorName: String?) {
        binding.authorName.text = authorName
    }

    /**
     * Each call reapplies the click listener and label; nothing here shows the button again or
     * re-enables it once hidden or disabled.
     */
    private fun updateFollowButton(authorId: String?, following: Boolean) {
        if (!followEnabled) {
            binding.followButton.visibility = View.GONE
        }
        if (TextUtils.isEmpty(authorId)) {
            binding.followButton.isEnabled = false
        }
        binding.followButton.setOnClickListener(this)
        // For example, following true shows the unfollow label and false shows the follow label.
        val followText = if (following) StringRes2.unfollow_authors_button_label else StringRes2.follow_authors_button_label
        binding.followButton.setText(followText)
    }

    /**
     * Flips the flag first so the listener and tracking see the new state; for example, false
     * becomes true, which calls onFollowed and tracks true.
     */
    private fun toggleFollow() {
        following = !following
        dialog!!.dismiss()
        notifyFollowListener()
        trackFollowChange(following)
    }

    private fun notifyFollowListener() {
        if (following) {
            followListener?.onFollowed()
        } else {
            followListener?.onUnfollowed()
        }
    }

    private fun startSignIn() {
        UiEventBus.listener.postEvent(Origin.originTwo())
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    private fun <T> schedulersTransformer(): ObservableTransformer<T, T> {
        return schedulerProvider.getObservableTransformer()
    }

    private fun ioSchedulers(): CompletableTransformer {
        return schedulerProvider.getCompletableTransformer()
    }

    private fun hideFollowProgress() {
        binding.progressBar.visibility = View.GONE
    }

    companion object {
        private const val ARGS_AUTHOR = "args_author"
        private const val ARGS_FOLLOW_ENABLED = "args_follow_enabled"
        /**
         * Keeping both values in the arguments lets the fragment be recreated with them.
         */
        fun newInstance(author: Author, followEnabled: Boolean): DialogFragment {
            val fragment = AuthorBioDialog()
            val bundle = Bundle()
            bundle.putParcelable(ARGS_AUTHOR, author)
            bundle.putBoolean(ARGS_FOLLOW_ENABLED, followEnabled)
            fragment.arguments = bundle
            return fragment
        }
    }
}
