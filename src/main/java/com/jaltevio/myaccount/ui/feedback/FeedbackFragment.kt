/*
 * Feedback screen that turns button clicks into events and reacts to labels by sending emails or
 * navigating. onViewCreated hands the fragment, as renderer and event source, to FeedbackViewModel
 * together with the view lifecycle. Clicks push events into a subject. App and commenting labels
 * build an email from string resources plus a version name and an installation id. The navigation
 * field must be set before an editorial or house rules label arrives.
 */
package com.jaltevio.myaccount.ui.feedback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import email.buildEmailSubject
import email.formatEmailBody
import email.sendEmail
import com.jaltevio.myaccount.ui.feedback.FeedbackStore.Label
import com.jaltevio.myaccount.ui.feedback.FeedbackStore.State
import layoutbinding.FeedbackBinding
import mviview.ViewEvents
import mviview.ViewRenderer
import routing.TermsPolicyNavigation as FeedbackNavigation
import app.di.legal.R.layout as LayoutIds
import com.jaltevio.ayrshirelive.R.string as StringIds
import reactive.Observer
import subject.SubjectFactory as IntentFlowFactory
import viewbinding.viewBinding

class FeedbackFragment :
    FeedbackBaseFragment(LayoutIds.fragment_feedback),
    ViewRenderer<FeedbackStore.State>,
    ViewEvents<Event> {

    companion object

    private val binding by viewBinding(FeedbackBinding::bind)
    private val viewModel by viewModels<FeedbackViewModel>()
    /**
     * Subject shared by the click listeners and subscribe: each dispatchEvent pushes one event to
     * the observers that subscribe has registered.
     */
    private val events = IntentFlowFactory.create<Event>()

    /**
     * Reading this in handleSideEffect before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigation: FeedbackNavigation

    override fun subscribe(observer: Observer<Event>) = events.subscribe(observer)
    fun dispatchEvent(event: Event) = events.onNext(event)

    /**
     * Idle, the only state matched here, changes nothing on screen.
     */
    override fun render(model: FeedbackStore.State) {
        when (model) {
            State.Idle -> {
            }
        }
    }

    /**
     * Both email labels pass their version name as the first argument and their installation id as
     * the second.
     */
    fun handleSideEffect(sideEffect: Label) {
        when (sideEffect) {
            is Label.SendAppFeedback ->
                sendFeedbackEmail(sideEffect.versionName, sideEffect.installationId)
            is Label.SendCommentingFeedback ->
                sendCommentingEmail(sideEffect.versionName, sideEffect.installationId)
            Label.EditorialOpenedLabel -> {
                navigation.openEditorialComplaints()
            }
            Label.HouseRulesOpenedLabel -> {
                navigation.openCommentingRules()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so the view and its binding exist. It passes the view's lifecycle
        // rather than the fragment's.
        viewModel.onViewCreated(
            view = this,
            lifecycle = viewLifecycleOwner.lifecycle
        )
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Editorial standards
        binding.editorialSection.openButton.setOnClickListener {
            dispatchEvent(Event.EditorialOpened)
        }

        // Commenting feedback
        binding.commentingSection.openButton.setOnClickListener {
            dispatchEvent(Event.CommentingOpened)
        }

        // House rules
        binding.commentingSection.houseRulesButton.setOnClickListener {
            dispatchEvent(Event.HouseRulesOpened)
        }

        // App feedback
        binding.appSection.openButton.setOnClickListener {
            dispatchEvent(Event.AppOpened)
        }
    }

    /**
     * The first argument becomes the body's version and the second its installation id. The app
     * name and body text come from string resources, and the subject combines the app name with
     * the app subject.
     */
    private fun sendFeedbackEmail(feedback: String, osInfo: String) {
        val context = requireActivity()
        val resources = requireActivity().resources

        val appName = resources.getString(StringIds.app_name)
        val emailContent = resources.getString(StringIds.email_content)
        val formattedBody = formatEmailBody(
            version = feedback,
            appName = appName,
            installationId = osInfo,
            emailContent = emailContent
        )

        val subject = resources.getString(StringIds.email_app_subject)
        sendEmail(
            context = context,
            emailSubject = buildEmailSubject(appName, subject),
            emailContent = formattedBody
        )
    }

    /**
     * Builds the same body as sendFeedbackEmail, but uses the commenting subject and an explicit
     * recipient resource.
     */
    private fun sendCommentingEmail(feedback: String, osInfo: String) {
        val context = requireActivity()
        val resources = requireActivity().resources

        val appName = resources.getString(StringIds.app_name)
        val emailContent = resources.getString(StringIds.email_content)
        val formattedBody = formatEmailBody(
            version = feedback,
            appName = appName,
            installationId = osInfo,
            emailContent = emailContent
        )

        val subject = resources.getString(StringIds.email_commenting_subject)

        sendEmail(
            context = context,
            emailSubject = buildEmailSubject(appName, subject),
            emailContent = formattedBody,
            recipient = StringIds.email_commenting_feedback
        )
    }
}
