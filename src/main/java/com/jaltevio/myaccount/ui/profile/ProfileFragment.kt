/*
 * Shows the user's profile and turns the user's taps into intents for an MVI store owned by the
 * view model. On view creation the fragment hands itself and its view lifecycle to the view model,
 * which feeds store states into render, store labels into handleSideEffect, and the intents read
 * through subscribe into the store. Click listeners push intents through sendEvent into one
 * subject, which backs the stream subscribe returns. A Show state fills the text rows, the account
 * list and the avatar, while an Empty state leaves the screen as it is.
 */
package com.jaltevio.myaccount.ui.profile

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import app.theme.ThemeHelper
import com.bumptech.glide.Glide
import com.jaltevio.myaccount.ui.myaccount.BaseFragment
import logging.Logger
import app.user.ApiError
import app.user.UserInfo
import mviview.ViewEvents
import mviview.ViewRenderer
import reactive.Disposable
import reactive.Observer
import subject.PublishSubject
import subject.PublishSubject as Subject
import com.google.android.material.elevation.ElevationOverlayProvider
import com.jaltevio.myaccount.R
import layoutbinding.ProfileBinding as FragmentProfileBinding
import viewbinding.viewBinding

class ProfileFragment :
    BaseFragment(R.layout.fragment_profile),
    ViewRenderer<ProfileStore.ProfileState>,
    ViewEvents<ProfileIntentAlt> {

    // region Properties

    private val binding by viewBinding(FragmentProfileBinding::bind)

    private val viewModel by viewModels<ProfileViewModel>()

    /**
     * Backs the stream returned by subscribe; sendEvent is the only place that pushes into it.
     */
    private val eventsSubject: Subject<ProfileIntentAlt> = PublishSubject()

    // endregion

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This binding runs before setupView, so the store is already connected to the event
        // stream when the click listeners are attached.
        viewModel.onViewCreated(
            view = this,
            lifecycle = viewLifecycleOwner.lifecycle
        )
        setupView()
    }

    // endregion

    // region MviView Functions

    override fun subscribe(observer: Observer<ProfileIntentAlt>): Disposable =
        eventsSubject.subscribe(observer)

    override fun render(model: ProfileStore.ProfileState) {
        when (model) {
            // An Empty state changes nothing, so whatever is already bound stays on screen.
            ProfileStore.ProfileState.Empty -> Unit
            is ProfileStore.ProfileState.Show -> bindUserInfo(model.userInfo)
        }
    }

    // endregion

    // region Public Functions

    fun sendEvent(event: ProfileIntentAlt) {
        eventsSubject.onNext(event)
    }

    /**
     * Each store label maps to one UI action: an error text, closing the screen through the
     * activity's back handling, or starting the email intent built by the store.
     */
    fun handleSideEffect(sideEffect: ProfileStore.ProfileEffect) {
        when (sideEffect) {
            is ProfileStore.ProfileEffect.DisplayUserFetchingError -> showLoadError(sideEffect.ssoError)
            ProfileStore.ProfileEffect.Close -> requireActivity().onBackPressed()
            is ProfileStore.ProfileEffect.SendEmail -> startActivity(sideEffect.emailIntent)
        }
    }

    // endregion

    // region Private Functions

    private fun hasHorizontalMargins(): Boolean {
        // This cast assumes the content root sits in a CoordinatorLayout; any other parent's
        // layout params make it throw.
        val params = binding.content.root.layoutParams as CoordinatorLayout.LayoutParams
        // Both margins must be positive, so a start margin of 16 with an end margin of 0 returns
        // false and the root keeps its default background.
        return params.marginStart > 0 && params.marginEnd > 0
    }

    private fun setupSurfaceColor() {
        // Only a content container inset from the screen edges gets its own surface colour
        if (!hasHorizontalMargins()) {
            return
        }

        // With elevation overlays on, the 8dp elevation is used only to tint the surface colour.
        // Otherwise the plain surface colour is paired with a real 8dp view elevation.
        if (ThemeHelper.isElevationEnabled(requireContext())) {
            val z = 8f.px()
            val backgroundColor = ElevationOverlayProvider(requireContext())
                .compositeOverlayWithThemeSurfaceColorIfNeeded(z)
            binding.content.root.setBackgroundColor(backgroundColor)
        } else {
            val backgroundColor = ThemeHelper.colorFor(requireContext(), R.attr.colorSurface)
            binding.content.root.apply {
                setBackgroundColor(backgroundColor)
                elevation = 8f.px()
            }
        }
    }

    /**
     * Converts dp to pixels with the current display metrics, so 8f on a screen of density 2.0
     * gives 16f.
     */
    private fun Float.px(): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        resources.displayMetrics
    )

    /**
     * Styles the toolbar and the surface first, then attaches the listeners that emit intents.
     */
    private fun setupView() {
        setupToolbar()
        setupSurfaceColor()
        setupListeners()
    }

    private fun setupToolbar() {
        (activity as ProfileActivity).apply {
            setSupportActionBar(binding.toolbar)
            // The `!!` relies on setSupportActionBar having just installed the toolbar as the
            // action bar. The empty title removes the default label.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.title = ""
        }
        ThemeHelper.styleToolbar(binding.toolbar)
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener {
            sendEvent(ProfileIntentAlt.CloseClickedAlt)
        }

        binding.content.buttonEmailUs.setOnClickListener {
            // The email content is built at click time from the rows' current values, so it
            // reflects the last user info that was bound.
            sendEvent(ProfileIntentAlt.EmailUsButtonClicked(buildEmailContent()))
        }
        binding.content.username.setOnClickListener {
            sendEvent(ProfileIntentAlt.UsernameClicked(requireActivity()))
        }
        binding.content.password.setOnResetClickListener {
            // Sends whatever the email row shows at that moment, which is only the user's address
            // after a Show state has been rendered.
            val email = binding.content.email.value.toString()
            sendEvent(ProfileIntentAlt.ResetPasswordButtonClicked(email, requireActivity()))
        }
    }

    private fun showLoadError(error: ApiError) {
        Logger.error("onError: ${error.message}")
        // The error is shown in the first-name row instead of a separate error view.
        binding.content.firstName.setValueAndDescription("Could not load user info.", "Unexpected error")
    }

    private fun bindUserInfo(userInfo: UserInfo) {
        with(binding.content) {
            username.setIconValueAndDescription(R.drawable.ic_profile_field_account, userInfo.nickName, "User Name")
            firstName.setValueAndDescription(userInfo.firstName, "First Name")
            lastName.setValueAndDescription(userInfo.lastName, "Last Name")
            email.setIconValueAndDescription(R.drawable.ic_profile_field_mail, userInfo.email, "E-Mail")
            password.setValueWithReset(R.drawable.ic_profile_field_password, "Password")
        }
        binding.accounts.setAccounts(userInfo.providers)
        loadAvatar(userInfo.imageUrl)
    }

    /**
     * A null or empty URL replaces the layout's avatar view with a new view showing the default
     * drawable. Any other URL is loaded by Glide into the existing avatar view.
     */
    private fun loadAvatar(url: String?) {
        if (url.isNullOrEmpty()) {
            val avatar = createAvatarView()
            avatar.setImageResource(R.drawable.ic_profile_default_avatar)
            attachAvatar(avatar, createAvatarLayoutParams())
        } else {
            Glide.with(requireContext()).load(url).into(binding.avatar)
        }
    }

    private fun createAvatarLayoutParams(): CoordinatorLayout.LayoutParams {
        // The same dimension is used for width and height, so the default avatar is square and
        // centred.
        val size = resources.getDimensionPixelSize(R.dimen.trinity_mirror_profile_default_avatar_size)
        return CoordinatorLayout.LayoutParams(size, size).apply {
            gravity = Gravity.CENTER
        }
    }

    private fun createAvatarView(): ImageView {
        return AppCompatImageView(requireActivity()).apply {
            // This id is what the accounts view anchors to in attachAvatar.
            id = R.id.trinity_mirror_profile_default_avatar
            fitsSystemWindows = true
        }
    }

    private fun attachAvatar(avatar: ImageView, layoutParams: CoordinatorLayout.LayoutParams) {
        binding.avatarContainer.removeView(binding.avatar)
        // Index 0 makes the new avatar the container's first child, in the slot the removed avatar
        // view no longer occupies.
        binding.avatarContainer.addView(avatar, 0, layoutParams)
        val accountsLayoutParams = binding.accounts.layoutParams as CoordinatorLayout.LayoutParams
        // Re-anchors the accounts view under the default avatar, centred horizontally, because its
        // earlier anchor view has just been removed.
        accountsLayoutParams.anchorId = R.id.trinity_mirror_profile_default_avatar
        accountsLayoutParams.anchorGravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }

    private fun buildEmailContent(): ProfileEmailContent {
        val chooserTitle = getString(R.string.trinity_mirror_profile_email_chooser_title)
        val recipientAddress = getString(R.string.trinity_mirror_profile_email_mailto)
        val subject = getString(R.string.trinity_mirror_profile_email_subject)
        val line1 = getString(R.string.trinity_mirror_profile_email_body_line_1)
        // The second body line is a format string filled with the username, first name, last name
        // and email as the rows currently show them.
        val line2 = getString(
            R.string.trinity_mirror_profile_email_body_line_2,
            binding.content.username.value,
            binding.content.firstName.value,
            binding.content.lastName.value,
            binding.content.email.value
        )
        val line3 = getString(R.string.trinity_mirror_profile_email_body_line_3)
        return ProfileEmailContent(chooserTitle, recipientAddress, subject, line1, line2, line3)
    }

    // endregion
}
