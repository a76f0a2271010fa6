/*
 * Shows a dialog listing the authors passed in its arguments, one row each with an avatar, a name
 * and a follow checkbox. Toggling a checkbox while registered sends the follow change through the
 * author and topic repositories, tells the host activity and records analytics. While not
 * registered, the toggle is reverted, the sign-in flow opens, and the toggle is replayed once
 * sign-in succeeds. The replay can come from a matching SSO settings event or from the sign-in
 * callback, and the `loginDialog*` fields and `ssoRetry` make sure only one of them fires. Every
 * subscription is held in one composite and disposed with the view.
 */
package app.author.follow

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.webkit.URLUtil
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import app.analytics2.ArticleAnalytics as AnalyticsRepository
import app.article2.Origin
import app.navigation.AuthNavigator
import app.callbacks.PodcastSource
import app.common.CollectionUtils
import app.flavor.FlavorConfig
import com.bumptech.glide.Glide
import ui.ErrorDialogs
import app.event2.UiEventBus
import app.repository.AuthorRepository
import app.repository.TopicRepository
import app.rx.SchedulerProvider
import app.auth4.AuthRepository as SsoRepository
import app.ui.inflate
import viewbinding.viewBinding
import app.user.ApiError
import app.user.SsoEvent
import app.user.SsoResult
import app.user.UserInfo
import com.jaltevio.article.R
import com.jaltevio.article.databinding.DialogAuthorsFollowBinding
import com.jaltevio.domain.model.Author
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The host activity must implement `AuthorBioDialog.OnFollowedListener`, and the arguments must
 * hold a non-empty author list, or attach and create throw.
 */
class AuthorsFollowDialog : BaseDialogFragment(R.layout.dialog_authors_follow) {

    @Inject lateinit var flavorConfig: FlavorConfig
    @Inject lateinit var topicRepository: TopicRepository
    @Inject lateinit var authorRepository: AuthorRepository
    @Inject lateinit var schedulerProvider: SchedulerProvider
    @Inject lateinit var analyticsRepository: AnalyticsRepository
    @Inject lateinit var ssoRepository: SsoRepository
    @Inject lateinit var authNavigation: AuthNavigator

    private val binding by viewBinding(DialogAuthorsFollowBinding::bind)
    /**
     * Once disposed in `onDestroyView`, an RxJava composite disposes anything added to it later
     * right away, so late toggles start no work.
     */
    private val disposables by lazy { CompositeDisposable() }

    private lateinit var authors: List<Author>
    private lateinit var followedListener: AuthorBioDialog.OnFollowedListener
    /**
     * The four `loginDialog*` fields hold the pending toggle while sign-in runs; they are set just
     * before the SSO flow opens and read by `ssoCallback.load`.
     */
    private lateinit var loginDialogSuccessAuthor: Author
    private lateinit var loginDialogCheckedAuthor: Author
    private var loginDialogFollowChecked = false
    private lateinit var loginDialogSuccessFollowCheckBox: CheckBox
    /**
     * Non-null only while a toggle waits for sign-in; each replay path clears it first, so the
     * other path finds null and does nothing.
     */
    private var ssoRetry: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        followedListener = context as? AuthorBioDialog.OnFollowedListener
            ?: throw ClassCastException("$context must implement OnFollowedListener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val authors = requireArguments().getParcelableArrayList<Author>(ARGS_AUTHORS)
        // Fails for both a missing and an empty list, so `authors!!` below cannot throw.
        check(!CollectionUtils.isNullOrEmpty(authors)) { "Author can't be null." }
        this.authors = authors!!.toList()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A window feature can only be requested before the window gets its content, so it is
            // done while the dialog is created.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        populateAuthors(binding.authorsListContainer)
    }

    private fun applyCompletableSchedulers(): CompletableTransformer =
        schedulerProvider.getCompletableTransformer()

    private fun <T> getSingleTransformer(): ObservableTransformer<T, T> =
        schedulerProvider.getObservableTransformer()

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * The returned Completable is not subscribed here; the caller subscribes and keeps the
     * disposable.
     */
    private fun updateFollowing(author: Author, follow: Boolean): Completable {
        return AuthorUtil.followAuthorAndTopic(
                authorRepository, topicRepository, author, follow)
                .compose(applyCompletableSchedulers())
    }

    private fun populateAuthors(container: LinearLayout) {

        for (author in authors) {
            val view = binding.authorsListContainer.inflate(R.layout.author_follow_item)
            bindAuthorView(view, author)
            container.addView(view)
        }

        binding.closeButton.setOnClickListener(::dismissOnClick)
    }

    /**
     * Checks the id, not the name: a row whose author has no id gets a disabled checkbox, which
     * keeps `checkedAuthor.id!!` from being reached for such authors.
     */
    private fun hasName(author: Author): Boolean {
        return !TextUtils.isEmpty(author.id)
    }

    private fun notifyFollowChanged(isFollowing: Boolean) {
        logEvent()
        if (isFollowing) {
            followedListener.onFollowed()
        } else {
            followedListener.onUnfollowed()
        }
    }

    private fun logEvent() {
        UiEventBus.listener.postEvent(Origin.originThree())
    }

    private fun updateFollowState(author: Author, checkedAuthor: Author, isChecked: Boolean, followCheckBox: CheckBox) {
        if (ssoRepository.isRegistered) {
            // The model is updated before the request completes; if the request fails, only the
            // `following` flag is set back, not the checkbox.
            checkedAuthor.following = isChecked
            addDisposable(updateFollowing(checkedAuthor, isChecked)
                    .subscribe({ notifyFollowChanged(isChecked) }, { checkedAuthor.following = !isChecked }))
            // Analytics is recorded as soon as the request starts, whatever its outcome.
            trackFollow(checkedAuthor.id!!, isChecked)
        } else {
            // Not signed in: revert the toggle, ask for sign-in and retry once it succeeds
            // The listener is detached while reverting, so the revert does not re-enter here.
            followCheckBox.setOnCheckedChangeListener(null)
            followCheckBox.isChecked = !isChecked
            bindFollowToggle(followCheckBox, author)
            // Saved so that `ssoCallback.load` can replay the same toggle without the listener
            // arguments.
            loginDialogSuccessAuthor = author
            loginDialogCheckedAuthor = checkedAuthor
            loginDialogFollowChecked = isChecked
            loginDialogSuccessFollowCheckBox = followCheckBox
            authNavigation.openSsoFlow(SsoEvent.SsoEventOrigin.Authors, requireActivity().supportFragmentManager, ssoCallback)
            // `CompositeDisposable.remove` also disposes, so a retry from an earlier toggle is
            // dropped and only the latest toggle is replayed.
            ssoRetry?.let { disposables.remove(it) }
            // Waits for the first login or session update started from this dialog; `take(1)` ends
            // the subscription after one replay.
            val retry = ssoRepository.settings
                    .compose(getSingleTransformer())
                    .filter { ssoEvent -> ssoEvent is SsoEvent.LoggedIn || ssoEvent is SsoEvent.SessionUpdated }
                    .filter { ssoEvent -> ssoEvent.origin === SsoEvent.SsoEventOrigin.Authors }
                    .take(1)
                    .subscribe { ssoEvent ->
                        ssoRetry = null
                        followCheckBox.setOnCheckedChangeListener(null)
                        // For example, tapping follow while signed out leaves the box unchecked;
                        // after `LoggedIn` arrives it is set checked here, and the recursive call
                        // below sends the follow request.
                        setFollowChecked(followCheckBox, isChecked)
                        bindFollowToggle(followCheckBox, author)
                        updateFollowState(author, checkedAuthor, isChecked, followCheckBox)
                    }
            ssoRetry = retry
            addDisposable(retry)
        }
    }

    private fun setFollowChecked(followCheckBox: CheckBox, followState: Boolean) {
        // While signed out the box is left as it is, so it does not show a follow state that was
        // never confirmed.
        if (ssoRepository.isRegistered) {
            followCheckBox.isChecked = followState
        }
    }

    /**
     * `subscribe` shows sign-in errors and needs the fragment's view and activity to still exist;
     * `load` replays the pending toggle.
     */
    private val ssoCallback = object : PodcastSource {
        override fun subscribe(ssoError: ApiError) {
            ErrorDialogs.show(ssoError, view!!, activity!!)
        }

        override fun load(userInfo: SsoResult<UserInfo>, ssoEventOrigin: SsoEvent.SsoEventOrigin) {
            // Returns when the settings stream has already replayed the toggle or no toggle is
            // pending.
            val pending = ssoRetry ?: return
            ssoRetry = null
            disposables.remove(pending)
            updateFollowState(
                    loginDialogSuccessAuthor,
                    loginDialogCheckedAuthor,
                    loginDialogFollowChecked,
                    loginDialogSuccessFollowCheckBox)
        }
    }

    private fun trackFollow(topicId: String, followState: Boolean) {
        AuthorUtil.trackFollowState(analyticsRepository, topicId, followState)
    }

    private fun bindFollowCheckBox(followCheckBox: CheckBox, author: Author) {
        // The listener reads the author back from this tag when the box is toggled.
        followCheckBox.tag = author
        if (!hasName(author)) {
            disableCheckBox(followCheckBox)
        } else {
            setFollowChecked(followCheckBox, author.following)
            bindFollowToggle(followCheckBox, author)
        }
    }

    private fun bindAuthorView(authorView: View, author: Author) {
        val authorImage = authorView.findViewById<ImageView>(R.id.author_imageView)
        // A missing URL becomes empty and falls through to the placeholder.
        loadAvatar(authorImage, author.imageUrl ?: "")
        val authorName = authorView.findViewById<TextView>(R.id.author_name_textView).apply {
            text = author.name
        }
        val followCheckBox: CheckBox = authorView.findViewById<CheckBox>(R.id.author_follow_checkbox)!!
        bindFollowCheckBox(followCheckBox, author)
        bindClickListeners(authorImage, author)
        bindClickListeners(authorName, author)
    }

    private fun loadAvatar(authorImageView: ImageView, avatar: String) {
        // Only a non-empty, valid URL goes to Glide, which crops it to a circle and shows the
        // placeholder while loading; anything else gets the placeholder directly.
        if (!TextUtils.isEmpty(avatar) && URLUtil.isValidUrl(avatar)) {
            val drawable: Drawable? = AppCompatResources.getDrawable(
                    requireActivity(), R.drawable.ic_placeholder_article_author)

            Glide.with(requireActivity())
                    .load(avatar)
                    .circleCrop()
                    .placeholder(drawable)
                    .into(authorImageView)
        } else {
            authorImageView.setImageResource(R.drawable.ic_placeholder_article_author)
        }
    }

    private fun disableCheckBox(followCheckBox: CheckBox) {
        followCheckBox.isEnabled = false
    }

    private fun bindClickListeners(target: View, author: Author) {
        target.setOnClickListener(::onAuthorClicked)
        // Both the image and the name carry the author so that `onAuthorClicked` can open its bio
        // dialog.
        target.tag = author
    }

    private fun bindFollowToggle(followCheckBox: CheckBox, author: Author) {
        followCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            val toView = (buttonView.tag) as Author
            updateFollowState(author, toView, isChecked, followCheckBox)
        }
    }

    private fun dismissOnClick(view: View) {
        dialog?.dismiss()
    }

    private fun onAuthorClicked(view: View) {
        activity?.run {
            AuthorUtil.showAuthorDialog(supportFragmentManager, view.tag as Author, false)
        }
    }

    companion object {

        const val ARGS_AUTHORS = "args_authors"

        fun newInstance(authors: List<Author>): DialogFragment {
            return AuthorsFollowDialog().apply {
                arguments = Bundle().also {
                    // The list is copied into an `ArrayList` because the bundle takes only that
                    // type; `onCreate` reads it back under the same key.
                    it.putParcelableArrayList(ARGS_AUTHORS, ArrayList(authors))
                }
            }
        }
    }
}
