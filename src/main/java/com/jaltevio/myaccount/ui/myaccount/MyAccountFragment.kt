/*
 * Shows the account screen and turns its clicks into MyAccountIntent values, pushed through a
 * subject that the view model subscribes to via subscribe. The view model drives the screen back
 * through render, which picks one of three sign-in panels and fills the header and notification
 * switch, and through handleSideEffect, which maps one-shot labels to navigation, sign-in or email
 * calls. The sign-in panels are inflated lazily, cached in fields, swapped into ssoContainer on
 * each render, and dropped in onDestroyView. Both injected properties must be assigned before
 * onViewCreated runs.
 */
package com.jaltevio.myaccount.ui.myaccount

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import app.callbacks.PodcastListSource
import app.callbacks.PodcastSource
import com.google.android.material.button.MaterialButton
import com.jaltevio.myaccount.databinding.FragmentMyAccountBinding
import com.jaltevio.myaccount.ui.profile.view.AccountsView
import consent.ConsentManager
import com.bumptech.glide.Glide
import io.reactivex.disposables.CompositeDisposable
import ui.ErrorDialogs
import subject.SubjectFactory as IntentFlows
import mviview.ViewEvents as MviView
import mviview.ViewRenderer as ViewHandler
import routing.AccountNavigation
import app.navigation.AuthNavigator
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract as MyAccountStore
import resources.R.drawable as DrawableIds
import app.di.legal.R.layout as LayoutIds
import app.di.legal.ViewIds
import reactive.Observer as MviObserver
import reactive.Disposable as MviSubscription
import app.user.ApiError
import app.user.SsoEvent
import app.user.SsoResult
import app.user.UserInfo
import app.ui.util.ViewUtils
import viewbinding.viewBinding

internal class MyAccountFragment : BaseFragment(LayoutIds.fragment_my_account),
    ConsentManager.ConsentView,
    MviView<MyAccountIntent>,
    ViewHandler<MyAccountStore.State> {

    /**
     * Used only when handling labels; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var authNavigatable: AuthNavigator

    /**
     * Must be assigned before onViewCreated, which hands it the NavController that every navigate
     * call in handleSideEffect relies on.
     */
    lateinit var navigation: AccountNavigation

    private val viewModel: MyAccountViewModel by viewModels()

    // SSO views, inflated on first use and kept until the view is destroyed
    private var loggedView: View? = null
    private var notLoggedView: View? = null
    private var notVerifiedView: View? = null

    private val binding by viewBinding(FragmentMyAccountBinding::bind)

    /**
     * Cleared in onDestroyView, so anything added here lives only as long as the current view.
     */
    private val disposables = CompositeDisposable()

    /**
     * Passed to openSsoFlow on the Retried label; an error reported through subscribe opens an
     * error dialog anchored to binding.root, which needs the view to still exist.
     */
    private val ssoListener: PodcastSource = object : PodcastSource {
        override fun load(userInfo: SsoResult<UserInfo>, ssoEventOrigin: SsoEvent.SsoEventOrigin) {
        }

        override fun subscribe(ssoError: ApiError) {
            ErrorDialogs.show(ssoError, binding.root, requireActivity())
        }
    }

    fun hideLoading() {
        ViewUtils.hide(binding.pbMyPrivacy)
    }

    fun showLoading() {
        ViewUtils.show(binding.pbMyPrivacy)
    }

    /**
     * The cached panels belong to the destroyed hierarchy, so they are cleared and the next render
     * inflates fresh ones against the new binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        loggedView = null
        notLoggedView = null
        notVerifiedView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes this fragment, which is both the intent source and the renderer, together with
        // the view lifecycle.
        viewModel.onViewCreated(this, viewLifecycleOwner.lifecycle)
        bindClickListeners()
        // Navigation gets the controller last, after listeners exist; labels that navigate before
        // this point would find it unset.
        navigation.setNavController(view.findNavController())
    }

    /**
     * A field rather than view state, so the same subject survives view recreation and existing
     * subscribers keep receiving intents.
     */
    private val eventSubject = IntentFlows.create<MyAccountIntent>()

    override fun subscribe(observer: MviObserver<MyAccountIntent>): MviSubscription {
        return eventSubject.subscribe(observer)
    }

    /**
     * Every click listener, and the DisplayDevMode label, funnels through here, so subscribers see
     * intents in the order they are fired.
     */
    fun dispatchEvent(event: MyAccountIntent) {
        eventSubject.onNext(event)
    }

    /**
     * Each label maps to exactly one action; the two auth calls get empty list callbacks, so their
     * results are ignored here.
     */
    fun handleSideEffect(sideEffect: MyAccountStore.Label) {
        when (sideEffect) {
            MyAccountStore.Label.Empty -> {
                authNavigatable.startLoginOrRegister(object : PodcastListSource {
                    override fun fetchList(userInfo: SsoResult<UserInfo>) {}
                })
            }
            MyAccountStore.Label.Closed -> navigation.navigateToFeedback()
            MyAccountStore.Label.Opened -> navigation.navigateToDeveloperOptions()
            MyAccountStore.Label.Refreshed -> navigation.enableConsentPrompt()
            MyAccountStore.Label.Retried -> {
                authNavigatable.openSsoFlow(
                    SsoEvent.SsoEventOrigin.MyAccount,
                    requireActivity().supportFragmentManager,
                    ssoListener
                )
            }
            is MyAccountStore.Label.OpenMoreInfo -> {
                authNavigatable.openEmailApp(object : PodcastListSource {
                    override fun fetchList(userInfo: SsoResult<UserInfo>) {}
                })
            }
            MyAccountStore.Label.Unchanged -> navigation.openAppRating()
            MyAccountStore.Label.Loaded -> navigation.navigateToProfile()
            MyAccountStore.Label.Completed -> navigation.navigateToTermsAndConditions()
            MyAccountStore.Label.Cancelled -> navigation.navigateToPrivacyPolicy()
            MyAccountStore.Label.Dismissed -> navigation.shareApp()
            is MyAccountStore.Label.DisplayDevMode -> {
                // The endpoint is shown and then fed back as an intent, so the store can record
                // dev mode; a later render of ShowDevMode sets the same text again.
                showMessage(sideEffect.apiEndPoint)
                dispatchEvent(MyAccountIntent.SetDevModeEnabled(sideEffect.apiEndPoint))
            }
        }
    }

    /**
     * Only the Show state changes the view; any other state leaves the screen as it was.
     */
    override fun render(model: MyAccountStore.State) {
        if (model is MyAccountStore.State.Show) {
            when (model.authState) {
                is MyAccountStore.State.AuthState.Logged -> {
                    showLoggedIn(model.authState.userInfo)
                }
                is MyAccountStore.State.AuthState.LoggedOut -> {
                    showNotLoggedIn()
                }
                is MyAccountStore.State.AuthState.UnVerified -> {
                    showNotVerified()
                }
            }

            // If this value differs from the switch's current state, the listener bound in
            // bindClickListeners fires and dispatches SetNotificationsEnabled with the same value.
            binding.accountOptions.switchNotifications.isChecked = model.isNotificationsEnabled
            binding.header.tvHeaderName.text = model.versionName

            if (model.devMode is MyAccountStore.State.DevMode.ShowDevMode) {
                showMessage((model.devMode as MyAccountStore.State.DevMode.ShowDevMode).apiEndPoint)
            }
        }
    }

    private fun bindClickListeners() {
        binding.accountOptions.btnTerms.setOnClickListener {
            dispatchEvent(MyAccountIntent.OpenTerms)
        }
        binding.accountOptions.btnDeleteAccount.setOnClickListener {
            dispatchEvent(MyAccountIntent.OpenDeleteAccount)
        }
        // Toggling the switch fires its change listener below, so a row tap and a direct switch
        // tap each produce one SetNotificationsEnabled intent.
        binding.accountOptions.notificationsRow.setOnClickListener {
            binding.accountOptions.switchNotifications.toggle()
        }
        binding.accountOptions.switchNotifications.setOnCheckedChangeListener { _, checked ->
            dispatchEvent(MyAccountIntent.SetNotificationsEnabled(checked))
        }
        binding.accountOptions.btnSettings.setOnClickListener {
            dispatchEvent(MyAccountIntent.OpenSettings)
        }
        binding.header.btnDismiss.setOnClickListener {
            dispatchEvent(MyAccountIntent.Dismiss)
        }
        binding.header.btnNotifications.setOnClickListener {
            dispatchEvent(MyAccountIntent.OpenNotifications)
        }
        binding.header.btnProfile.setOnClickListener {
            dispatchEvent(MyAccountIntent.OpenProfile)
        }
        binding.header.btnBack.setOnClickListener {
            dispatchEvent(MyAccountIntent.Back)
        }
        binding.header.btnHeaderLogout.setOnClickListener {
            dispatchEvent(MyAccountIntent.Logout)
        }
        binding.devModeLayout.btnDevMode.setOnClickListener {
            dispatchEvent(MyAccountIntent.OpenDevMode)
        }
    }

    /**
     * Shared by render and the DisplayDevMode label; it only ever shows the container.
     */
    private fun showMessage(message: String) {
        binding.devModeLayout.tvDevModeMessage.text = message
        binding.devModeContainer.visibility = View.VISIBLE
    }

    /**
     * The terms button appears only in this panel; the other two hide it.
     */
    private fun showLoggedIn(userInfo: UserInfo) {
        with(binding.accountOptions) {
            btnTerms.visibility = View.VISIBLE
        }

        if (loggedView == null) {
            // Inflated with attachToRoot false so the container's layout params apply while the
            // view stays detached until addView below.
            loggedView = layoutInflater.inflate(
                LayoutIds.myaccount_sso_logged,
                binding.ssoContainer,
                false,
            )
        }
        loggedView?.apply {
            // The lookup is nullable, so a layout without this button simply gets no listener; the
            // listener is replaced on every render.
            findViewById<MaterialButton?>(ViewIds.btnLogout)?.setOnClickListener {
                dispatchEvent(MyAccountIntent.Initialise)
            }

            findViewById<TextView>(ViewIds.tvSsoUser).text = userInfo.fullName
            findViewById<TextView>(ViewIds.tvSsoEmail).text = userInfo.email

            findViewById<AccountsView>(ViewIds.llAccountsView).setAccounts(userInfo.providers)

            val avatarView = findViewById<ImageView>(ViewIds.ivSsoAvatar)
            // An empty URL skips Glide and sets the default avatar directly; otherwise the same
            // drawable is shown as placeholder while the image loads.
            if (userInfo.imageUrl.isNotEmpty()) {
                Glide.with(context)
                    .load(userInfo.imageUrl)
                    .placeholder(DrawableIds.ic_myaccount_default_avatar)
                    .centerCrop()
                    .into(avatarView)
            } else {
                avatarView.setImageResource(DrawableIds.ic_myaccount_default_avatar)
            }
        }

        // A view can have only one parent, so clearing first lets the cached panel be re-added on
        // every render without an IllegalStateException.
        binding.ssoContainer.removeAllViews()
        binding.ssoContainer.addView(loggedView)
    }

    private fun showNotLoggedIn() {
        with(binding.accountOptions) {
            btnTerms.visibility = View.GONE
        }

        if (notLoggedView == null) {
            // Same lazy inflation as the logged-in panel; the instance is reused until the view is
            // destroyed.
            notLoggedView = layoutInflater.inflate(
                LayoutIds.myaccount_sso_not_logged,
                binding.ssoContainer,
                false,
            )
        }
        notLoggedView?.apply {
            findViewById<View?>(ViewIds.btnLoginOrRegister)?.setOnClickListener {
                dispatchEvent(MyAccountIntent.OpenHelp)
            }
        }

        binding.ssoContainer.removeAllViews()
        binding.ssoContainer.addView(notLoggedView)
    }

    private fun showNotVerified() {
        with(binding.accountOptions) {
            btnTerms.visibility = View.GONE
        }

        // Reused like the other panels; its two buttons get their listeners below on every render.
        if (notVerifiedView == null) {
            notVerifiedView = layoutInflater.inflate(
                LayoutIds.myaccount_sso_not_verified,
                binding.ssoContainer,
                false,
            )
        }
        notVerifiedView?.apply {
            findViewById<View?>(ViewIds.btnSsoMoreInfo)?.setOnClickListener {
                dispatchEvent(MyAccountIntent.OpenPrivacy)
            }
        }

        notVerifiedView?.apply {
            // Asks the store to refresh, so a user who verified elsewhere can move to the
            // logged-in panel.
            findViewById<View?>(ViewIds.btnAlreadyVerified)?.setOnClickListener {
                dispatchEvent(MyAccountIntent.Refresh)
            }
        }

        // Clearing first keeps exactly one panel in the container, whichever state rendered last.
        binding.ssoContainer.removeAllViews()
        binding.ssoContainer.addView(notVerifiedView)
    }

    companion object
}
