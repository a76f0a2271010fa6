/*
 * Developer screen that lists database statistics and offers refresh, clear and share buttons.
 * Button taps become DbHealthEvent values, pushed into a subject that others reach through
 * subscribe. The fragment is handed to the view model's bindView together with the view lifecycle.
 * States come back through render, and handleSideEffect turns a SendEmail label into an email. The
 * adapter holds the rows on display, and the share event sends those rows as its payload.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.legal.R
import viewbinding.viewBinding
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthStore.DbHealthLabel
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthStore.DbHealthState
import db.DatabaseStat
import email.sendEmail
import layoutbinding.FragmentDbHealthBinding
import reactive.Observer
import subject.SubjectFactory
import mviview.ViewEvents as EventSource
import mviview.ViewRenderer as ModelRenderer
import com.jaltevio.myaccount.ui.devoptions.DevOptionsFragment as BaseDbHealthFragment

class DbHealthFragment :
    BaseDbHealthFragment(R.layout.fragment_db_health),
    ModelRenderer<DbHealthState>,
    EventSource<DbHealthFragment.DbHealthEvent> {

    private val binding by viewBinding(FragmentDbHealthBinding::bind)

    private val viewModel: DbHealthViewModel by viewModels()

    private val events = SubjectFactory.create<DbHealthEvent>()
    /**
     * Lazy and owned by the fragment, so the same adapter and its rows outlive a recreated view.
     */
    private val adapter by lazy { DbHealthRowAdapter() }

    fun dispatchEvent(event: DbHealthEvent) = events.onNext(event)

    sealed class DbHealthEvent {
        data class ShareClicked(val dbHealthRows: List<DatabaseStat>) : DbHealthEvent()
        object RefreshRequested : DbHealthEvent()
        object ClearRequested : DbHealthEvent()
    }

    override fun getTitleResId(): Int = R.string.developer_options_db_health_title

    override fun subscribe(observer: Observer<DbHealthEvent>) =
        events.subscribe(observer)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses viewLifecycleOwner, so the binding follows the view's lifecycle rather than the
        // fragment's.
        viewModel.bindView(this, viewLifecycleOwner.lifecycle)

        setupRecyclerView()
        bindClickListeners()
    }

    override fun render(model: DbHealthState) {
        when (model) {
            is DbHealthState.Loaded -> updateRows(model.dbHealthRows)
            // An Empty state leaves the current rows untouched and shows no toast.
            DbHealthState.Empty -> {}
        }
    }

    fun handleSideEffect(sideEffect: DbHealthLabel) {
        when (sideEffect) {
            is DbHealthLabel.SendEmail -> showShareSheet(sideEffect.content)
        }
    }

    private fun showShareSheet(content: String) =
        sendEmail(requireActivity(), "${requireActivity().resources.getString(R.string.app_name)} - DB Health", content)

    private fun updateRows(rows: List<DatabaseStat>) {
        // An empty list counts as a failed refresh: the previous rows stay on screen and the
        // "could not refresh" toast is shown. Every Loaded state produces one toast.
        val message =
            if (rows.isEmpty()) R.string.developer_options_db_health_could_not_refresh
            else {
                adapter.rows = rows
                // The whole list is replaced, so every row is redrawn.
                adapter.notifyDataSetChanged()
                R.string.developer_options_db_health_refreshed
            }

        Toast.makeText(requireActivity(), requireActivity().getString(message), Toast.LENGTH_SHORT).show()
    }

    private fun bindClickListeners() {
        binding.refreshButton.setOnClickListener(::onRefreshClick)
        // The clear button goes through onCloseClick, which dispatches ClearRequested.
        binding.clearButton.setOnClickListener(::onCloseClick)
        binding.shareButton.setOnClickListener(::onShareClick)
    }

    private fun onRefreshClick(view: View) =
        dispatchEvent(DbHealthEvent.RefreshRequested)

    private fun onCloseClick(view: View) =
        dispatchEvent(DbHealthEvent.ClearRequested)

    private fun onShareClick(view: View) =
        dispatchEvent(DbHealthEvent.ShareClicked(adapter.rows))

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerView.adapter = adapter
    }
}
