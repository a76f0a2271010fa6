/*
 * Runs a podcast player screen as the view half of PlayerPresenter. Button clicks and seek-bar
 * drags are forwarded to the presenter, and the presenter calls back the show and set methods here
 * to update buttons, the seek bar, text and artwork. onViewCreated must run first: it binds the
 * views, attaches listeners and builds the presenter from the fragment arguments. After that,
 * onStart connects the presenter, onStop disconnects it and onDestroy releases it. Seek-bar values
 * are in milliseconds throughout.
 */
package app.player

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import app.ui.helpers.SnackbarHelper
import artwork.ArtworkUrlResolver
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import podcast.config.PodcastsManager
import podcast.config.R

class PodcastPlayerFragment : Fragment(), PlayerView {

    companion object {
        const val EXTRA_MEDIA_DESCRIPTION = "extra_media_description"
        private const val EXTRA_OPENED_FROM_CARD = "extra_opened_from_card"

        /**
         * Arguments go in a Bundle so they survive re-creation of the fragment; initPresenter
         * unwraps the description with !!, so a null description here fails when the view is
         * created.
         */
        fun newInstance(mediaDescription: MediaDescriptionCompat?, openedFromPodcastCard: Boolean): PodcastPlayerFragment =
            PodcastPlayerFragment().apply {
                arguments = Bundle(2).apply {
                    putParcelable(EXTRA_MEDIA_DESCRIPTION, mediaDescription)
                    putBoolean(EXTRA_OPENED_FROM_CARD, openedFromPodcastCard)
                }
            }
    }

    /**
     * Assigned in bindViews; reading any of these before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootView: ViewGroup
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var playPauseButton: ImageButton
    private lateinit var seekBackwardButton: ImageButton
    private lateinit var seekForwardButton: ImageButton
    private lateinit var skipToNextButton: ImageButton
    private lateinit var skipToPreviousButton: ImageButton
    private lateinit var titleTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var publishedDateTextView: TextView
    private lateinit var mainImageView: ImageView
    private var placeholderDrawable: Drawable? = null
    /**
     * Filled on first use by getDefaultCover and reused after that.
     */
    private var defaultCoverDrawable: Drawable? = null
    private lateinit var seekBar: SeekBar
    private lateinit var startTextView: TextView
    private lateinit var endTextView: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * Stays null until initPresenter; the lifecycle callbacks and click handlers unwrap it with
     * !!, so they rely on onViewCreated having already run.
     */
    private var presenter: PlayerPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_podcast_player, container, false)
    }

    override fun onDestroy() {
        presenter!!.release()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Paired with disconnect in onStop, so the presenter is connected only while the fragment
        // is started.
        presenter!!.connect()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.disconnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views are bound before listeners are attached to them, and both happen before the
        // presenter, which gets this fragment as its view, is created and bound.
        bindViews(view)
        setupListeners()
        initPresenter()
    }

    private fun bindViews(view: View) {
        rootView = view.findViewById(R.id.podcast_player_fragment_root)
        contentLayout = view.findViewById(R.id.podcast_player_fragment_content)

        playPauseButton = view.findViewById(R.id.activity_podcast_player_play_pause_button)
        seekBackwardButton = view.findViewById(R.id.activity_podcast_player_backward_button)
        seekForwardButton = view.findViewById(R.id.activity_podcast_player_forward_button)
        skipToNextButton = view.findViewById(R.id.activity_podcast_player_skip_next_button)
        skipToPreviousButton = view.findViewById(R.id.activity_podcast_player_skip_previous_button)

        seekBar = view.findViewById<SeekBar>(R.id.activity_podcast_player_seekbar).apply {
            // Clears the seek bar's padding.
            setPadding(0, 0, 0, 0)
        }

        titleTextView = view.findViewById(R.id.activity_podcast_player_title)
        descriptionTextView = view.findViewById(R.id.activity_podcast_player_description)
        publishedDateTextView = view.findViewById(R.id.activity_podcast_player_published)

        mainImageView = view.findViewById(R.id.activity_podcast_player_main_image)
        startTextView = view.findViewById(R.id.activity_podcast_player_start_text)
        endTextView = view.findViewById(R.id.activity_podcast_player_end_text)
        progressBar = view.findViewById(R.id.activity_podcast_player_progress_bar)

        // Flat colour shown in the main image while artwork loads.
        placeholderDrawable = ColorDrawable(ContextCompat.getColor(view.context, R.color.colorSurfaceVariant))

        // A single colour state list is shared by all five buttons, so each tint follows that
        // button's own state, for example when setControlsEnabled disables it.
        val stateList = ContextCompat.getColorStateList(requireContext(), R.color.podcast_player_btn_color)
        ViewCompat.setBackgroundTintList(playPauseButton, stateList)
        ViewCompat.setBackgroundTintList(seekBackwardButton, stateList)
        ViewCompat.setBackgroundTintList(seekForwardButton, stateList)
        ViewCompat.setBackgroundTintList(skipToNextButton, stateList)
        ViewCompat.setBackgroundTintList(skipToPreviousButton, stateList)
    }

    private fun setupListeners() {
        playPauseButton.setOnClickListener { presenter!!.onPlayOrPause() }
        seekForwardButton.setOnClickListener { presenter!!.onFastForwardClicked() }
        seekBackwardButton.setOnClickListener { presenter!!.onRewindClicked() }
        skipToNextButton.setOnClickListener { presenter!!.onSkipToNextClicked() }
        skipToPreviousButton.setOnClickListener { presenter!!.onSkipToPreviousClicked() }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Fires for user drags and for showProgress alike; progress is in ms, so 75000
                // becomes 75 seconds and is shown as "01:15".
                startTextView.text = DateUtils.formatElapsedTime((progress / 1000).toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Progress pushes from the presenter are paused while the user drags, so the thumb
                // does not jump under the finger.
                presenter!!.stopProgressUpdates()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The final dragged position in milliseconds is handed to the presenter when the
                // touch ends.
                presenter!!.onSeek(seekBar.progress)
            }
        })
    }

    private fun initPresenter() {
        val activity = requireActivity()
        val artworkUrlResolver = ArtworkUrlResolver(activity)
        val resources = resources
        val errorFormatter = PlaybackErrorFormatter(resources)
        val analytics = PodcastsManager.getCurrentConfig().podcastAnalytics
        // The description set by newInstance is required here, while the card flag defaults to
        // false if it is missing.
        val description = requireArguments().getParcelable<MediaDescriptionCompat>(EXTRA_MEDIA_DESCRIPTION)!!
        val openedFromCard = requireArguments().getBoolean(EXTRA_OPENED_FROM_CARD)

        val presenter = PlayerPresenter(
            view = this,
            imageUrlProcessor = artworkUrlResolver,
            errorMapper = errorFormatter,
            analytics = analytics
        )
        presenter.bind(description, openedFromCard)

        // The field is set only after bind returns, so click handlers that unwrap it see the bound
        // presenter.
        this.presenter = presenter
    }

    /**
     * Same result as showStopped: play icon, button enabled and spinner hidden.
     */
    override fun showPaused() {
        playPauseButton.setImageResource(R.drawable.ic_pod_play)
        playPauseButton.isEnabled = true
        progressBar.visibility = View.GONE
    }

    override fun setControlsEnabled(locked: Boolean) {
        // the flag locks the controls, so they are enabled when it is false
        val enabled = !locked
        skipToNextButton.isEnabled = enabled
        skipToPreviousButton.isEnabled = enabled
        seekBackwardButton.isEnabled = enabled
        seekForwardButton.isEnabled = enabled
        seekBar.isEnabled = enabled
    }

    override fun showDetails(title: CharSequence?, description: CharSequence?, publishedDate: String?) {
        titleTextView.text = title
        // The description is treated as HTML and turned into spans, and LinkMovementMethod makes
        // its links clickable; a null description leaves the text empty.
        descriptionTextView.text = description?.toString()?.toSpanned()
        descriptionTextView.movementMethod = LinkMovementMethod.getInstance()
        if (publishedDate == null) {
            // INVISIBLE rather than GONE, so the date keeps its space in the layout.
            publishedDateTextView.visibility = View.INVISIBLE
        } else {
            publishedDateTextView.visibility = View.VISIBLE
            publishedDateTextView.text = publishedDate
        }
    }

    /**
     * API 24 and above use the flags overload with legacy mode; older versions use the deprecated
     * one-argument form, which is why the warning is suppressed.
     */
    @Suppress("DEPRECATION")
    private fun String.toSpanned(): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(this)
        }
    }

    override fun showNoSession() {
        // Without a session there is nothing to play, so the host activity is closed.
        hostActivity().finish()
    }

    override fun showError(message: String?) {
        SnackbarHelper.showError(rootView, message)
    }

    override fun showStopped() {
        playPauseButton.setImageResource(R.drawable.ic_pod_play)
        playPauseButton.isEnabled = true
        progressBar.visibility = View.GONE
    }

    override fun setSkipNextEnabled(enabled: Boolean) {
        skipToNextButton.isEnabled = enabled
    }

    override fun showProgress(progress: Int) {
        // Setting progress triggers onProgressChanged, which refreshes the elapsed-time label.
        seekBar.progress = progress
    }

    override fun showBuffering() {
        // The play/pause button stays disabled and the spinner visible until showPlaying,
        // showPaused or showStopped reverses this.
        playPauseButton.isEnabled = false
        progressBar.visibility = View.VISIBLE
    }

    override fun setSkipPreviousEnabled(enabled: Boolean) {
        skipToPreviousButton.isEnabled = enabled
    }

    override fun showDuration(durationMs: Int, label: String?) {
        // The seek bar range becomes the duration in ms. Integer division drops leftover
        // milliseconds, so 3723999 becomes 3723 seconds, shown as "1:02:03".
        seekBar.max = durationMs
        endTextView.text = DateUtils.formatElapsedTime((durationMs / 1000).toLong())
    }

    override fun hostActivity(): Activity {
        return requireActivity()
    }

    override fun showPlaying() {
        playPauseButton.setImageResource(R.drawable.ic_pod_pause)
        playPauseButton.isEnabled = true
        progressBar.visibility = View.GONE
    }

    override fun showArt(url: String?, bitmap: Bitmap?) {
        // With a URL, the placeholder is shown at once and Glide cross-fades to the loaded image.
        // With a null or empty URL, the app's default logo is shown on black.
        if (!TextUtils.isEmpty(url)) {
            mainImageView.setImageDrawable(placeholderDrawable)
            mainImageView.background = null
            mainImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(this)
                .load(url)
                .placeholder(placeholderDrawable)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mainImageView)
        } else {
            mainImageView.setImageDrawable(getDefaultCover())
            mainImageView.setBackgroundColor(Color.BLACK)
            mainImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }

        // Whichever branch ran, the same URL is also loaded as the blurred backdrop behind the
        // content.
        loadCoverImage(url!!)
    }

    private fun loadCoverImage(url: String) {
        // A thumbnail at 10% size loads first, and the image is blurred with radius 20 before
        // cross-fading into the full-screen cover view.
        Glide.with(this)
            .load(url)
            .thumbnail(0.1f)
            .transform(BlurTransformation(20))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(getOrCreateCoverView())
    }

    private fun getDefaultCover(): Drawable? {
        // The logo comes from the current config; if that is null, it is read again on the next
        // call.
        if (defaultCoverDrawable == null) {
            val config = PodcastsManager.getCurrentConfig()
            defaultCoverDrawable = config.placeHolderAppLogo
        }
        return defaultCoverDrawable
    }

    /**
     * Full screen cover image placed behind the content.
     */
    private fun getOrCreateCoverView(): ImageView {
        // The cover is recognised as an ImageView at child index 0 and reused, so repeated showArt
        // calls do not stack extra cover views.
        val childAt = rootView.getChildAt(0)
        val coverView: ImageView
        if (childAt is ImageView) {
            coverView = childAt
        } else {
            coverView = ImageView(hostActivity())
            coverView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            coverView.adjustViewBounds = true
            coverView.scaleType = ImageView.ScaleType.FIT_XY
            // Inserted at index 0 so it is drawn beneath every other child; MATCH_PARENT with
            // FIT_XY stretches the image to fill the whole root.
            rootView.addView(coverView, 0)
        }
        return coverView
    }
}
