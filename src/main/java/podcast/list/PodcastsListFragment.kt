/*
 * Shows the podcast episodes of one topic in a two-column grid and forwards its lifecycle to a
 * PodcastTopicPresenter. onViewCreated binds views, installs the adapter, and builds and binds the
 * presenter from the current PodcastsManager config. onStart, onStop and onDestroyView then
 * forward to it, so they rely on onViewCreated having run. The presenter drives the screen through
 * render and reads user input from retryClicks and podcastClicks. The topic key arrives in the
 * arguments bundle written by newInstance.
 */
package podcast.list

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.CollectionUtils
import app.podcast.ui.PodcastAdapter
import app.ui.helpers.SnackbarHelper
import com.jaltevio.sharedui.view.GeneralErrorView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import podcast.config.PodcastsManager
import podcast.config.R
import podcast.list.item.PodcastListItem
import timber.log.Timber

class PodcastsListFragment : Fragment(), PodcastListView {

    private var recyclerView: RecyclerView? = null

    private var errorView: GeneralErrorView? = null

    private var swipeRefresh: SwipeRefreshLayout? = null

    private fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.podcasts_list_recycler_view)
        errorView = view.findViewById(R.id.podcasts_list_error_view)
        swipeRefresh = view.findViewById(R.id.podcasts_list_swipe_to_refresh_layout)
    }

    private var presenter: PodcastTopicPresenter? = null
    private var adapter: PodcastAdapter? = null

    /**
     * Each read builds a new Observable, and each subscription replaces the swipe layout's refresh
     * listener, so only the latest subscriber receives swipes.
     */
    override val retryClicks: Observable<Int>
        get() = refreshSignals()

    /**
     * Throws unless the fragment was created with arguments holding this key, as newInstance does.
     */
    private val topicKey: String
        get() = requireArguments().getString(ARGS_TOPIC_KEY)!!

    private fun refreshSignals(): Observable<Int> {
        return Observable.create { emitter ->
            val parent = swipeRefresh!!
            parent.setOnRefreshListener { emitRefresh(emitter) }
            // Clears the listener on dispose so the layout no longer references this emitter.
            emitter.setCancellable {
                val parent = swipeRefresh!!
                parent.setOnRefreshListener(null)
            }
        }
    }

    override val activity: Activity
        get() = requireActivity()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.podcasts_list_fragment_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter!!.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        presenter!!.onStart()
    }

    override fun onStop() {
        // The presenter stops before the fragment's own onStop runs, the reverse of the order in
        // onStart.
        presenter!!.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
        setupList(view)

        val currentConfig = PodcastsManager.getCurrentConfig()
        val schedulerProvider = currentConfig.schedulerProvider

        presenter = PodcastTopicPresenter(
                this,
                topicKey,
                currentConfig.podcastsRepository,
                currentConfig.viewModelMapper,
                schedulerProvider.mainScheduler,
                schedulerProvider.ioScheduler
        )
        // setupList runs before the presenter is built, so the adapter already exists when bind is
        // called.
        presenter!!.bind()
    }

    private fun emitRefresh(emitter: ObservableEmitter<Int>) {
        emitter.onNext(0)
    }

    override val podcastClicks: Observable<ListItem> get() {
        return adapter!!.getClicks()
    }

    private fun openAppStore() {
        PodcastsManager.getCurrentConfig().openPlayStore(requireContext())
    }

    override val mediaBrowserActivity: MediaHost?
        get() = activity as MediaHost

    private fun setupList(view: View) {
        adapter = PodcastAdapter()
        recyclerView!!.adapter = adapter
        recyclerView!!.layoutManager = GridLayoutManager(view.context, 2)
    }

    private fun showEmpty() {
        setRefreshing(false)
        // Hides the list and shows errorView with code 0; showError uses 1, and the visible states
        // pass -1.
        errorView!!.showError(0)
        recyclerView!!.visibility = View.GONE
    }

    private fun showError() {
        setRefreshing(false)
        errorView!!.showError(1)
        recyclerView!!.visibility = View.GONE
    }

    private fun showLoading() {
        setRefreshing(true)
        errorView!!.showError(-1)
        recyclerView!!.visibility = View.VISIBLE
    }

    private fun openPaymentFlow() {
        mediaBrowserActivity!!.unregisterMediaCallback()
    }

    private fun showPaymentRequired() {
        Toast.makeText(activity, "PAYMENT IS REQUIRED", Toast.LENGTH_LONG).show()
    }

    private fun setRefreshing(refreshing: Boolean) {
        swipeRefresh!!.isRefreshing = refreshing
    }

    private fun showEpisodes(list: List<PodcastListItem>?) {
        setRefreshing(false)
        errorView!!.showError(-1)
        recyclerView!!.visibility = View.VISIBLE
        // Reached from render only after the isNullOrEmpty check fails.
        val adapter = recyclerView!!.adapter as PodcastAdapter?
        adapter!!.setItems(list!!)
        // The whole grid is redrawn on every update, since no change ranges are reported.
        adapter.notifyDataSetChanged()
    }

    private fun openTopic(s: String?) {
        // Shows the message through the host when it implements SnackbarHelper.SnackbarActions;
        // the cast throws if it does not, and the message must be non-null.
        val holderActivity = activity as SnackbarHelper.SnackbarActions? ?: return
        holderActivity.showErrorMessage(s!!)
    }

    override fun render(viewModel: PodcastListView.ViewState) {
        val host = activity

        if (host == null || host.isFinishing) return

        Timber.d("Render: %s", viewModel)
        // Only the first true condition is handled, so the order sets priority: loading wins over
        // the payment, update, error, snackbar message and mini player flags, and the list is
        // shown only when none of them is set.
        when {
            viewModel.isLoading -> showLoading()
            viewModel.isPaymentRequired -> showPaymentRequired()
            viewModel.appUpdateRequired -> showUpdateDialog()
            viewModel.error != null -> showError()
            viewModel.snackBarError != null -> openTopic(viewModel.snackBarError)
            // A displayMiniPlayer state unregisters the host's media callback through
            // openPaymentFlow.
            viewModel.displayMiniPlayer -> openPaymentFlow()
            CollectionUtils.isNullOrEmpty(viewModel.podcastsList) -> showEmpty()
            else -> showEpisodes(viewModel.podcastsList)
        }
    }

    private fun showUpdateDialog() {
        AlertDialog.Builder(activity)
                .setMessage(R.string.podcast_update_app_dialog_title)
                .setPositiveButton(R.string.podcast_update_app_dialog_positive_btn) { dialog, which -> openAppStore() }
                .setNegativeButton(R.string.podcast_update_app_dialog_negative_btn) { dialog, which -> dialog.cancel() }
                .create()
                .show()
    }

    companion object {
        private const val ARGS_TOPIC_KEY = "args_topic_key"

        /**
         * Stores topicKey in the arguments bundle so it survives fragment recreation and is read
         * back by topicKey.
         */
        fun newInstance(topicKey: String): PodcastsListFragment {
            val args = Bundle()
            args.putString(ARGS_TOPIC_KEY, topicKey)

            val fragment = PodcastsListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
