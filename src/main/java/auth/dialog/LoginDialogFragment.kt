/*
 * Shows a bottom-anchored login dialog with a sign-in button, a Google button and terms and
 * privacy links, and reports the outcome to the listener the caller supplies. Callers go through
 * createAndShow, which turns an SsoEventOrigin into an integer argument; createContentView turns
 * that integer back into the origin and the title. Once the view exists, onViewCreated obtains
 * SsoLoginViewModel, subscribes render to its state stream, and collects login-dialog activity
 * results from EventBus, passing the matching one to the view model. render then either shows an
 * error or dismisses the dialog and hands the result to the listener.
 */
package auth.dialog

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks.PodcastSource
import app.event2.Event
import app.event2.EventBus
import app.login.LoginRadiusLoginService
import app.ui.progress.ProgressDialogManager
import app.user.ApiError
import app.user.SsoEvent.SsoEventOrigin
import app.user.SsoResult
import app.user.UserInfo
import auth2.AuthViewModelFactory
import com.jaltevio.ayrshirelive.R.color as ColorRes2
import com.jaltevio.ayrshirelive.R.dimen as DimenIds
import com.jaltevio.ayrshirelive.R.id as IdRes2
import com.jaltevio.ayrshirelive.R.layout as LayoutRes2
import com.jaltevio.ayrshirelive.R.string as StringIds
import com.jaltevio.ayrshirelive.R.style as StyleRes2
import com.google.android.material.button.MaterialButton
import io.reactivex.disposables.CompositeDisposable
import ui.ErrorDialogs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import logging.Logger
import utils.ActivityUtils
import utils.TextLinks

class LoginDialogFragment : DialogFragment() {
    /**
     * Holds the state-stream subscription made in onViewCreated; it is disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Assigned in onViewCreated. The button clicks and link lambdas all run after that, so they
     * can use it; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var loginDialogViewModel: SsoLoginViewModel

    private var signInButton: Button? = null
    private var googleButton: Button? = null

    /**
     * Set only by createAndShow and never restored from the arguments; every use goes through ?.,
     * so a missing listener silently receives nothing.
     */
    private var listener: PodcastSource? = null

    /**
     * Starts as Unknown and is replaced in createContentView from the argument code before any
     * button can be pressed. The sign-in call, the SSO intent and a successful result all carry
     * it.
     */
    private var ssoOrigin: SsoEventOrigin = SsoEventOrigin.Unknown

    /**
     * Only the six codes from BOOKMARKS to MY_ACCOUNT have a title; -1 gets an empty title, and any
     * other value throws here.
     */
    private fun getDialogTitle(origin: Int): String {
        // For example, createAndShow with Comments stores 2, which selects the comments title,
        // while Unknown stores -1 and leaves the title blank.
        return when (origin) {
            BOOKMARKS -> getString(StringIds.login_dialog_title_bookmarks)
            NOTIFICATIONS -> getString(StringIds.login_dialog_title_notifications)
            COMMENTS -> getString(StringIds.login_dialog_title_comments)
            TOPICS -> getString(StringIds.login_dialog_title_topics)
            AUTHORS -> getString(StringIds.login_dialog_title_authors)
            MY_ACCOUNT -> getString(StringIds.login_dialog_title_my_account)
            -1 -> ""
            else -> throw IllegalArgumentException("unknown title type $origin")
        }
    }

    private fun logDialogShown() {
        // Called before both the success and the error path, so no progress dialog from
        // ProgressDialogManager stays over the outcome.
        ProgressDialogManager.dismissDialog() // hide the progress dialog (if any)
    }

    private fun render(state: SsoLoginViewModel.State) {
        Logger.log("WLoginDialogFragment render $state")
        // States that arrive while the host activity is finishing are dropped.
        if (ActivityUtils.isFinishing(activity)) return
        // Only Error and Success are acted on; every other state leaves the dialog as it is.
        when (state) {
            is SsoLoginViewModel.State.Error -> {
                logDialogShown()
                showLoginSuccess(state.error)
            }
            is SsoLoginViewModel.State.Success -> {
                logDialogShown()
                handleLoginResult(state.userInfo)
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun setTitleText(view: View, titleText: String) {
        view.findViewById<AppCompatTextView>(IdRes2.login_dialog_title).text = titleText
    }

    private fun bindSignInButtons(view: View) {
        signInButton = view.findViewById<MaterialButton>(IdRes2.login_dialog_signin_button).apply {
            setOnClickListener {
                startSignIn()
            }
        }
        googleButton = view.findViewById<MaterialButton>(IdRes2.login_dialog_google_button).apply {
            setOnClickListener {
                startGoogleLogin()
            }
        }
    }

    // Passes the matching activity result on to the view model
    private fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only this one request and result pair is forwarded, and every other activity result
        // published on the bus is ignored. The service is passed as a lambda, so the activity is
        // looked up only when the lambda runs.
        if (requestCode == 200 && resultCode == 2) {
            loginDialogViewModel.handleSsoIntent(intent, ssoOrigin) {
                LoginRadiusLoginService.create(requireActivity())
            }
        }
    }

    /***
     * Finalise the dialog
     * @param result the final result of the login process
     */
    private fun handleLoginResult(result: SsoResult<UserInfo>) {
        // Dismissing first, with state loss allowed, means a result that arrives after the state
        // is saved does not throw. The dialog closes even when listener is null.
        dismissAllowingStateLoss()
        when {
            result.isSuccess -> {
                // The emit is launched in this fragment's lifecycleScope, so the listener call
                // below does not wait for it.
                lifecycleScope.launch {
                    EventBus.emit(Event.NoResult)
                }
                listener?.load(result, ssoOrigin)
            }
            else -> {
                // A failed result is expected to carry an error; the !! throws
                // NullPointerException if it does not.
                listener?.subscribe(result.error!!)
            }
        }
    }

    /***
     * Handles the Google login
     */
    private fun startGoogleLogin() {
        // Unlike startSignIn, this neither dismisses the dialog nor passes the origin.
        loginDialogViewModel.startSocialLogin {
            LoginRadiusLoginService.create(requireActivity())
        }
    }

    /***
     * Loads the SSO login works
     */
    private fun startSignIn() {
        // The dialog closes right after sign-in starts and takes no part in its result; the view
        // model hands it on with this dialog's origin.
        loginDialogViewModel.startSignIn(ssoOrigin)
        dismissAllowingStateLoss()
    }

    private fun bindCancelButton(view: View) {
        view.findViewById<AppCompatImageView>(IdRes2.login_dialog_cancel_button)
            .setOnClickListener { dismiss() }
    }

    private fun applyWindowLayout() {
        // Place the dialog at the bottom of the screen.
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            val width = resources.getDimensionPixelSize(DimenIds.login_dialog_min_width)
            // A dimension of 0 counts as unset and the window spans the screen width; any other
            // value, such as 400px, fixes the width. The height always wraps the content.
            setLayout(
                if (width == 0) ViewGroup.LayoutParams.MATCH_PARENT else width,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(LayoutRes2.login_dialog, container, false)
        // getInt returns 0 for a missing key, which would mean BOOKMARKS; createAndShow always
        // writes the key.
        val codedOriginFromArgs = requireArguments().getInt("LoginDialogTitle")
        // An unknown code throws here, before the title is looked up.
        ssoOrigin = originForCode(codedOriginFromArgs)
        setTitleText(
            view,
            getDialogTitle(codedOriginFromArgs)
        )
        val termsTextView: TextView = view.findViewById(IdRes2.tvRegisterTerms)

        val highlightTermsText: String = view.resources.getString(StringIds.legal_highlight_terms)
        val highlightPrivacyText: String = view.resources.getString(StringIds.legal_highlight_privacy)

        // Both link lambdas read loginDialogViewModel only when tapped, which is after
        // onViewCreated has assigned it.
        val clickTerms: () -> Unit = {
            loginDialogViewModel.openRegistration(requireContext())
        }
        val clickPrivacy: () -> Unit = {
            loginDialogViewModel.openAuthFlow(requireContext())
        }

        // The link colour is set before setLinks, so the two highlighted phrases show in
        // colorPrimary.
        termsTextView.setLinkTextColor(ContextCompat.getColor(requireContext(), ColorRes2.colorPrimary))
        // Each highlight string is paired with the action run when that phrase is tapped.
        TextLinks.setLinks(
            termsTextView,
            highlightTermsText to clickTerms,
            highlightPrivacyText to clickPrivacy
        )

        bindCancelButton(view)
        bindSignInButtons(view)
        return view
    }

    private fun showLoginSuccess(error: ApiError) {
        // requireView and requireActivity throw if the fragment has no view or is no longer
        // attached.
        val view = requireView()
        val activity = requireActivity()
        ErrorDialogs.show(error, view, activity)
    }

    /***
     * Creates the login view and sets up its interaction listeners
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The no-title feature must be requested before the dialog's content is set, so the
        // layout's own title view is the only title.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return createContentView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the render subscription, so states emitted later no longer reach this destroyed
        // fragment.
        disposables.dispose()
    }

    override fun onStart() {
        super.onStart()
        // Size and animations are applied in onStart, when the dialog window exists and is about
        // to be shown.
        applyWindowLayout()
        dialog?.window?.setWindowAnimations(StyleRes2.LoginDialogWindowAnimations)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast lets ViewModelProvider use the shared factory. The view model is scoped to this
        // fragment, so it lives as long as the fragment does.
        val componentViewModelFactory =
            AuthViewModelFactory.getOrCreate(requireContext()) as ViewModelProvider.Factory

        loginDialogViewModel = ViewModelProvider(
           this,
            componentViewModelFactory
        ).get(SsoLoginViewModel::class.java)
        disposables.add(loginDialogViewModel.getStates().subscribe { render(it) })

        lifecycleScope.launch {
            // The filter admits only LoginDialogActivityResult, which makes the cast below hold.
            // collectLatest cancels unfinished handling when a newer result arrives, and
            // collection stops when lifecycleScope ends.
            EventBus.events
                .filter { it is Event.LoginDialogActivityResult }
                .collectLatest {
                    val activityResult = it as Event.LoginDialogActivityResult
                    handleActivityResult(activityResult.requestCode, activityResult.resultCode, activityResult.data)
                }
        }
    }

    /**
     * Commits with state loss allowed, so showing after onSaveInstanceState does not throw. Any
     * IllegalStateException still raised is logged, and the dialog is then not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager
                .beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.log("Ignore... better loose the dialog then crash the app")
        }
    }

    companion object Factory {
        /***
         * The code for bookmarks
         */
        private const val BOOKMARKS = 0

        /***
         * The code for notifications
         */
        private const val NOTIFICATIONS = 1

        /***
         * The code for comments
         */
        private const val COMMENTS = 2

        /***
         * The code for topics
         */
        private const val TOPICS = 3

        /***
         * The code for authors
         */
        private const val AUTHORS = 4

        private const val MY_ACCOUNT = 5

        /**
         * Maps each of the seven codes -1 to 5 to its origin, the reverse of toCode; any other
         * code throws.
         */
        private fun originForCode(code: Int): SsoEventOrigin = when (code) {
            -1 -> SsoEventOrigin.Unknown
            BOOKMARKS -> SsoEventOrigin.Bookmarks
            NOTIFICATIONS -> SsoEventOrigin.Notifications
            COMMENTS -> SsoEventOrigin.Comments
            TOPICS -> SsoEventOrigin.Topics
            AUTHORS -> SsoEventOrigin.Authors
            MY_ACCOUNT -> SsoEventOrigin.MyAccount
            else -> throw IllegalArgumentException("unknown origin: $code")
        }

        /**
         * The when has no else and is exhaustive, so a new SsoEventOrigin value must be mapped
         * here before this compiles.
         */
        private fun SsoEventOrigin.toCode(): Int = when (this) {
            SsoEventOrigin.Unknown -> -1
            SsoEventOrigin.Bookmarks -> BOOKMARKS
            SsoEventOrigin.Notifications -> NOTIFICATIONS
            SsoEventOrigin.Comments -> COMMENTS
            SsoEventOrigin.Topics -> TOPICS
            SsoEventOrigin.Authors -> AUTHORS
            SsoEventOrigin.MyAccount -> MY_ACCOUNT
        }

        /***
         * Creates and shows the login dialog
         * @param ssoEventOrigin where the login was requested from
         * @param listener the return listener
         */
        fun createAndShow(
            ssoEventOrigin: SsoEventOrigin,
            fragmentManager: FragmentManager,
            listener: PodcastSource
        ): LoginDialogFragment {
            val dialogFragment = LoginDialogFragment()
            val bundle = Bundle().apply {
                putInt("LoginDialogTitle", ssoEventOrigin.toCode())
            }
            dialogFragment.arguments = bundle
            // The listener is assigned on the instance, not passed through the arguments bundle.
            dialogFragment.listener = listener
            // Goes through the overridden show, so the returned fragment may not have been added
            // if the commit threw.
            dialogFragment.show(fragmentManager, "LoginDialogFragment")
            return dialogFragment
        }
    }
}
