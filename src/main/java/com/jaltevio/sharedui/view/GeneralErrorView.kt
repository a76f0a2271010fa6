/*
 * Full-screen overlay that shows a loading, no-connection or unknown-error state with an image,
 * two texts, a retry button and a progress spinner, or hides itself entirely. showError stores the
 * type, and refreshView inflates the orientation-specific layout on demand and fills it for that
 * state; hiding drops the inflated layout, so the next visible state inflates it again. Retry taps
 * switch to loading and call the single RefreshListener, which retryClicks installs and removes to
 * expose the taps as an Observable.
 */
package com.jaltevio.sharedui.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.material.progressindicator.CircularProgressIndicator
import io.reactivex.android.MainThreadDisposable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import com.jaltevio.ayrshirelive.R.drawable as Drawables
import wiring.R
import com.jaltevio.ayrshirelive.R.string as Strings

class GeneralErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var imageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var refreshButton: Button
    private lateinit var cpiGeneralError: CircularProgressIndicator

    /**
     * Stays ERROR_UNKNOWN until showError is called; that value means hidden, and while it holds,
     * the lateinit views may not be set yet.
     */
    private var errorType = ERROR_UNKNOWN
    private var refreshListener: RefreshListener? = null
    /**
     * Non-null only while a layout is inflated; refreshView treats null as the cue to inflate
     * again.
     */
    private var rootView: ViewGroup? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        showError(errorType)
    }

    private fun initViews() {
        rootView = LayoutInflater.from(context).inflate(getLayout(), this, false) as ViewGroup
        imageView = rootView!!.findViewById(R.id.general_error_image)
        titleTextView = rootView!!.findViewById(R.id.general_error_title)
        descriptionTextView = rootView!!.findViewById(R.id.general_error_description)
        refreshButton = rootView!!.findViewById(R.id.button_refresh)
        cpiGeneralError = rootView!!.findViewById(R.id.cpiGeneralError)
        refreshButton.setOnClickListener { retry() }
        super.addView(rootView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun hasError(): Boolean {
        return errorType != ERROR_UNKNOWN
    }

    /**
     * Each subscription installs its own listener and replaces whatever listener was set before;
     * there is only one slot, so only the latest subscriber receives taps.
     */
    val retryClicks: Observable<Any>
        get() = Observable.create { emitter -> subscribeRefresh(emitter) }

    private fun subscribeRefresh(emitter: ObservableEmitter<Any>) {
        // The same token object is emitted for every tap on this subscription; its value carries
        // no meaning.
        val token = Any()
        val listener: RefreshListener = object : RefreshListener {
            override fun onRefresh() {
                if (!emitter.isDisposed) {
                    emitter.onNext(token)
                }
            }
        }
        // On dispose the listener slot is set to null, whichever listener it holds at that moment.
        emitter.setDisposable(object : MainThreadDisposable() {
            override fun onDispose() {
                setOnRefreshListener(null)
            }
        })
        setOnRefreshListener(listener)
    }

    @LayoutRes
    private fun getLayout(): Int {
        // The layout is chosen only when inflating, so a rotation shows up only after hideError
        // has cleared rootView and a new state is shown.
        return if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            R.layout.general_error_view_horizontal
        } else {
            R.layout.general_error_view_vertical
        }
    }

    fun showError(type: Int) {
        errorType = type
        refreshView()
    }

    private fun refreshView() {
        // removeAllViews clears any stale child before inflating; for ERROR_UNKNOWN nothing is
        // inflated, and the show methods that touch the views are not reached.
        if (rootView == null) {
            removeAllViews()
            if (errorType != ERROR_UNKNOWN) {
                initViews()
            }
        }
        // An unsupported type throws, but by then errorType has already been stored and the layout
        // may already be inflated.
        when (errorType) {
            ERROR_UNKNOWN -> {
                hideError()
            }
            ERROR_LOADING -> showLoading()
            ERROR_NO_CONNECTION -> {
                showNoConnection()
            }
            ERROR_UNKNOWN_ERROR -> {
                showUnknownError()
            }
            else -> throw IllegalArgumentException("Unknown error: $errorType")
        }
    }

    /**
     * Loading is shown before the listener is notified, so the button is hidden while the reload
     * runs; with no listener the view stays in the loading state.
     */
    private fun retry() {
        showError(ERROR_LOADING)
        if (refreshListener != null) {
            refreshListener!!.onRefresh()
        }
    }

    private fun hideError() {
        visibility = GONE
        if (rootView != null) {
            rootView!!.visibility = GONE
            // Clearing rootView makes the next showError inflate a fresh layout.
            rootView = null
        }
        removeAllViews()
    }

    private fun showLoading() {
        visibility = VISIBLE
        imageView.setImageResource(Drawables.ic_general_error_loading)
        imageView.contentDescription = resources.getString(Strings.loading_articles_content_desc)
        titleTextView.setText(Strings.loading_articles_top_text)
        descriptionTextView.setText(Strings.loading_articles_bottom_text)
        refreshButton.visibility = GONE
        cpiGeneralError.show()
    }

    private fun showNoConnection() {
        visibility = VISIBLE
        imageView.setImageResource(Drawables.ic_general_error_no_connection)
        imageView.contentDescription = resources.getString(Strings.error_no_connection_content_desc)
        titleTextView.setText(Strings.error_no_connection_lead_text)
        descriptionTextView.setText(Strings.error_no_connection_info_text)
        refreshButton.visibility = VISIBLE
        cpiGeneralError.hide()
    }

    private fun showUnknownError() {
        visibility = VISIBLE
        imageView.setImageResource(Drawables.ic_general_error_no_connection)
        imageView.contentDescription = resources.getString(Strings.error_unknown_content_desc)
        titleTextView.setText(Strings.error_unknown_title)
        descriptionTextView.setText(Strings.error_unknown_description)
        refreshButton.visibility = VISIBLE
        // Replaces the click listener set in initViews with one that does the same steps as retry.
        refreshButton.setOnClickListener {
            showError(ERROR_LOADING)
            if (refreshListener != null) {
                refreshListener!!.onRefresh()
            }
        }
        cpiGeneralError.hide()
    }

    fun setOnRefreshListener(listener: RefreshListener?) {
        refreshListener = listener
    }

    interface RefreshListener {
        fun onRefresh()
    }

    companion object {
        private const val ERROR_UNKNOWN = -1
        const val ERROR_LOADING = 0
        const val ERROR_NO_CONNECTION = 1
        const val ERROR_UNKNOWN_ERROR = 2
    }
}
