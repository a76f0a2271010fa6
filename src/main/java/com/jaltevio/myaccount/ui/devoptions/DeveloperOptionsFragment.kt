/*
 * Runs the developer options screen: its buttons, the add-URL dialog and the history list's item
 * clicks become Event objects pushed through one shared relay, and observers receive them through
 * subscribe. onViewCreated wires the click listeners, hands the NavController to navigation,
 * attaches the view model to the view lifecycle and then builds the history adapter. States come
 * back through render, which fills the list. handleSideEffect turns each store effect into a share
 * chooser, a link or article launch, a snackbar, the add-URL dialog or a navigation call.
 */
package com.jaltevio.myaccount.ui.devoptions

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltevio.myaccount.R
import layoutbinding.FragmentDeveloperOptionsBinding
import app.ui.helpers.SnackbarHelper
import mviview.ViewEvents as EventSource
import mviview.ViewRenderer as ModelRenderer
import app.navigatable.LinkDispatcherNavigatable
import routing.Navigation
import reactive.Disposable
import reactive.Observer
import subject.SubjectFactory.create as publishSubject
import viewbinding.viewBinding
import com.jaltevio.myaccount.ui.devoptions.DevOptionsFragment as BaseFragment

class DeveloperOptionsFragment :
    BaseFragment(R.layout.fragment_developer_options),
    KeyValueAdapter.KeyValueListener,
    ModelRenderer<DeveloperOptionsStore.DeveloperOptionsState>,
    EventSource<DeveloperOptionsFragment.Event> {
    /**
     * Created at the end of onViewCreated, after the view model is attached; renderModel needs it
     * set before an ArticleHistoryLoaded state is rendered.
     */
    private lateinit var historyAdapter: KeyValueAdapter

    /**
     * Must be assigned before onViewCreated, which calls setNavController on it; reading an unset
     * lateinit throws.
     */
    lateinit var navigation: Navigation
    /**
     * Read only by handleUrl, so it must be set before an OpenTestUrl effect is handled.
     */
    lateinit var linkDispatcherNavigatable: LinkDispatcherNavigatable

    private val binding: FragmentDeveloperOptionsBinding by viewBinding {
        FragmentDeveloperOptionsBinding.bind(it)
    }

    private val viewModel: DeveloperOptionsViewModel by viewModels()

    /**
     * The single relay behind this fragment's events: subscribe attaches observers to it and
     * sendEvent emits into it.
     */
    private val eventRelay = publishSubject<Event>()

    override fun getTitleResId() = R.string.developer_options_title

    override fun render(it: DeveloperOptionsStore.DeveloperOptionsState) {
        renderModel(it)
    }

    /**
     * Returns the subscription's Disposable, which the caller holds and disposes.
     */
    override fun subscribe(
        observer: Observer<Event>
    ): Disposable = this.eventRelay.subscribe(observer)

    fun sendEvent(event: Event) {
        this.eventRelay.onNext(event)
    }

    sealed class Event {
        object ResetClicked : Event()
        object AddUrlClicked : Event()
        object ClearHistoryClicked : Event()
        object ShareClicked : Event()
        data class TestUrlClicked(val url: String) : Event()
        data class RemoveTestUrlClicked(val url: String, val title: String) : Event()
        data class AddArticleHistory(val url: String, val title: String) : Event()
    }

    /**
     * The builder is rebuilt and a fresh view inflated on each call, so the fields start empty
     * every time the dialog opens.
     */
    private fun showTestUrlDialog() {
        val dialog = AlertDialog.Builder(requireActivity())
        dialog.setTitle("Enter Test URL")
        val view = View.inflate(
            requireActivity(),
            R.layout.developer_options_dialog_view,
            null
        )
        dialog.setView(view)
        val editTitle = view.findViewById(R.id.title_search_EditText) as EditText
        val editUrl = view.findViewById(R.id.url_search_EditText) as EditText
        // Both fields are sent exactly as typed, with no trimming or checks here. The lambda's
        // dialog parameter shadows the builder and is unused.
        dialog.setPositiveButton(getString(R.string.developer_dialog_add_button)) { dialog, _ ->
            sendEvent(Event.AddArticleHistory(editUrl.text.toString(), editTitle.text.toString()))
        }
        dialog.setNegativeButton(getString(R.string.developer_dialog_cancel_button)) { dialog, _ -> dialog.cancel() }
        dialog.show()
    }

    /**
     * The when expression must cover every SnackBarStatus, so adding a status needs a new message
     * branch here.
     */
    private fun showUrlStatus(status: DeveloperOptionsStore.DeveloperOptionsEffect.SnackBarStatus) {
        val messageString = when (status) {
            DeveloperOptionsStore.DeveloperOptionsEffect.SnackBarStatus.UrlDuplicate -> R.string.developer_option_url_exist
            DeveloperOptionsStore.DeveloperOptionsEffect.SnackBarStatus.UrlEmpty -> R.string.developer_option_url_invalid
            DeveloperOptionsStore.DeveloperOptionsEffect.SnackBarStatus.UrlAdded -> R.string.developer_option_url_added
        }
        SnackbarHelper.showMessage(binding.fragmentDeveloperContentCoordinatorLayout, getString(messageString))
    }

    private fun handleUrl(url: String) {
        // A URL that passes UrlValidator goes to the main screen as a link, which its deep-link
        // handler routes; any other entry is an article id.
        when (UrlValidator.isValid(url)) {
            // Uri.parse does not validate; UrlValidator has already accepted the string.
            true -> linkDispatcherNavigatable.openMainWithUri(Uri.parse(url))
            else -> linkDispatcherNavigatable.openMainWithArticle(url)
        }
    }

    /**
     * The title is ignored; only the URL is needed to open the entry.
     */
    override fun onPrimaryClick(url: String, title: String) {
        sendEvent(Event.TestUrlClicked(url))
    }

    /**
     * Both URL and title go out, so the removal names the exact history pair.
     */
    override fun onSecondaryClick(url: String, title: String) {
        sendEvent(Event.RemoveTestUrlClicked(url, title))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()

        navigation.setNavController(view.findNavController())

        // Attaching to the view lifecycle rather than the fragment's ties the binding to the
        // current view, which is rebuilt when the fragment returns from the back stack.
        viewModel.attach(this, this.viewLifecycleOwner.lifecycle)

        // Tints the share icon with colorOnPrimary so it matches the other content drawn on the
        // primary color.
        ImageViewCompat.setImageTintList(
            binding.fragmentDeveloperShareImageView,
            ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.colorOnPrimary))
        )

        // A vertical linear list that the adapter reports row clicks back through this fragment's
        // KeyValueListener methods.
        binding.fragmentDeveloperHistoryRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
        historyAdapter = KeyValueAdapter()
        historyAdapter.setListener(this)
        binding.fragmentDeveloperHistoryRecyclerView.adapter = historyAdapter
    }

    private fun setupClickListeners() {
        // Each listener only emits an Event, and the store decides what happens next.
        binding.fragmentDeveloperResetButton.setOnClickListener { this.onResetClicked(it) }
        binding.fragmentDeveloperAddUrlButton.setOnClickListener { this.onAddUrlClicked(it) }
        binding.fragmentDeveloperClearHistoryButton.setOnClickListener { this.onClearHistoryClicked(it) }
        binding.fragmentDeveloperShareImageView.setOnClickListener { this.onShareClicked(it) }
    }

    private fun onClearHistoryClicked(value: View?) {
        sendEvent(Event.ClearHistoryClicked)
    }

    private fun onAddUrlClicked(value: View?) {
        sendEvent(Event.AddUrlClicked)
    }

    private fun onShareClicked(value: View?) {
        sendEvent(Event.ShareClicked)
    }

    private fun onResetClicked(value: View?) {
        sendEvent(Event.ResetClicked)
    }

    private fun startShareChooser(shareIntent: Intent) {
        // Wraps the share intent in a chooser, so the user picks a target app every time, under
        // the channel-id title.
        requireActivity().startActivity(
            Intent.createChooser(
                shareIntent,
                requireActivity().getString(R.string.developer_options_share_channel_id_title)
            )
        )
    }

    fun renderModel(model: DeveloperOptionsStore.DeveloperOptionsState) {
        // InitialState draws nothing, so any rows already in the adapter stay as they are.
        when (model) {
            is DeveloperOptionsStore.DeveloperOptionsState.InitialState -> {
            }
            is DeveloperOptionsStore.DeveloperOptionsState.ArticleHistoryLoaded -> {
                // Replaces the list contents with the URLs and titles carried by the state.
                historyAdapter.setItems(model.urls, model.titles)
            }
        }
    }

    fun handleSideEffect(sideEffect: DeveloperOptionsStore.DeveloperOptionsEffect) {
        when (sideEffect) {
            is DeveloperOptionsStore.DeveloperOptionsEffect.ShareUAirshipChannelId -> startShareChooser(sideEffect.shareIntent)
            is DeveloperOptionsStore.DeveloperOptionsEffect.OpenTestUrl -> handleUrl(sideEffect.url)
            is DeveloperOptionsStore.DeveloperOptionsEffect.DisplayUrlAddedSnackBar -> showUrlStatus(sideEffect.status)
            // A finished history clear moves to the remote config screen instead of redrawing the
            // list here.
            DeveloperOptionsStore.DeveloperOptionsEffect.ClearHistoryDone -> this.navigation.navigateToRemoteConfig()
            // With no saved test URLs, the add-URL dialog opens so the user can enter one.
            DeveloperOptionsStore.DeveloperOptionsEffect.NoTestUrls -> showTestUrlDialog()
            // ShowProgress navigates to the database health screen; no progress indicator is shown
            // here.
            DeveloperOptionsStore.DeveloperOptionsEffect.ShowProgress -> this.navigation.navigateToDbHealth()
        }
    }
}
