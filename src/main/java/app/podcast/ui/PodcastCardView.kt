/*
 * Builds one podcast card. On construction it inflates its layout, looks up its child views,
 * styles them and wires its click listeners, and bind then fills the views from a PodcastItem.
 * Every view field stays null until findViews runs inside init, which is why the setters unwrap
 * them with !!. Each click on the card or on its media button pushes an event carrying the card
 * and its last bound item into the shared clicksSubject, so bind must have run before any click.
 * Empty text values hide their views, and an empty image URL shows the configured app logo instead
 * of loading an image.
 */
package app.podcast.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import podcast.list.item.PodcastListItem
import com.google.android.material.card.MaterialCardView
import io.reactivex.subjects.Subject
import podcast.config.PodcastsManager
import podcast.config.R
import podcast.list.ListItem as PodcastAdapterClick

class PodcastCardView(context: Context, private val clicksSubject: Subject<PodcastAdapterClick>) : MaterialCardView(context) {

    /**
     * Visibility helpers; each one throws NullPointerException if handed a view that was not
     * found.
     */
    companion object CardVisibility {
        private fun makeInvisible(view: View?) {
            view!!.visibility = View.INVISIBLE
        }

        private fun makeGone(view: View?) {
            view!!.visibility = View.GONE
        }

        private fun makeVisible(view: View?) {
            view!!.visibility = View.VISIBLE
        }
    }

    /**
     * Last item passed to bind. The click handlers read it and fail with !! while it is still
     * null.
     */
    private var currentViewModel: PodcastListItem.PodcastItem? = null

    private var playIcon: Drawable? = null
    private var pauseIcon: Drawable? = null

    private var layout: ConstraintLayout? = null
    private var headline: TextView? = null
    private var leadText: TextView? = null
    private var tag: TextView? = null
    private var image: ImageView? = null
    private var flag: TextView? = null
    private var duration: TextView? = null
    private var separator: View? = null
    private var timestamp: TextView? = null
    private var mediaButton: Button? = null

    /**
     * Flat surface-variant colour built in setupTeaserSize; setImage uses it as the placeholder
     * while an image loads.
     */
    private var teaserBackground: Drawable? = null

    init {
        init(context)
    }

    private fun findViews() {
        layout = findViewById(R.id.podcast_constraint_layout)
        headline = findViewById(R.id.podcast_headline)
        leadText = findViewById(R.id.podcast_lead_text)
        tag = findViewById(R.id.podcast_tag)
        image = findViewById(R.id.podcast_image)
        flag = findViewById(R.id.podcast_flag)
        duration = findViewById(R.id.podcast_duration)
        separator = findViewById(R.id.podcast_separator)
        timestamp = findViewById(R.id.podcast_timestamp)
        mediaButton = findViewById(R.id.podcast_media_button)
    }

    /**
     * The steps run in a fixed order: the layout must be inflated into this card before findViews,
     * and the views must be found before setupUi styles them and attaches listeners.
     */
    @CallSuper
    private fun init(context: Context) {
        loadIcons(context)

        // Fills the parent's width and wraps its content height, with the small gap on the left
        // and right and the mini gap on the top and bottom.
        layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            val gapAroundSmall: Int = context.resources.getDimensionPixelSize(R.dimen.trinity_mirror_gap_small)
            val gapAroundMini: Int = context.resources.getDimensionPixelSize(R.dimen.trinity_mirror_gap_mini)
            setMargins(gapAroundSmall, gapAroundMini, gapAroundSmall, gapAroundMini)
        }
        useCompatPadding = true
        // Passing this as the root attaches the inflated layout as this card's child.
        LayoutInflater.from(this.context).inflate(R.layout.podcast_card_constraint_layout, this)

        findViews()
        setupUi(context)
    }

    private fun loadIcons(context: Context) {
        playIcon = AppCompatResources.getDrawable(this.context, R.drawable.ic_play_arrow)
        pauseIcon = AppCompatResources.getDrawable(this.context, R.drawable.ic_pause_small)
    }

    private fun setDuration(durationString: String) {
        // An empty duration uses GONE, so the view also gives up its space in the layout.
        if (TextUtils.isEmpty(durationString)) {
            CardVisibility.makeGone(duration)
        } else {
            CardVisibility.makeVisible(duration)
            duration!!.text = durationString
        }
    }

    private fun setFlag(flagString: String) {
        if (TextUtils.isEmpty(flagString)) {
            CardVisibility.makeGone(flag)
        } else {
            CardVisibility.makeVisible(flag)
            flag!!.text = flagString
        }
    }

    private fun setHeadline(headlineString: String) {
        headline!!.text = headlineString
    }

    private fun setLeadText(leadTextString: String?) {
        // The lead text is always shown, even when it is null or empty.
        CardVisibility.makeVisible(leadText)
        leadText!!.text = leadTextString
    }

    private fun setPlayState(state: Int) {
        // State 0 shows the play label and icon; any other state, such as 1 or 2, shows pause.
        val icon = when (state) {
            0 -> {
                mediaButton!!.text = "PLAY"
                playIcon
            }
            else -> {
                mediaButton!!.text = "PAUSE"
                pauseIcon
            }
        }
        // The icon goes in the end slot, which is the right side in left-to-right layouts.
        mediaButton!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
    }

    private fun setTag(tagString: String) {
        // Unlike duration and flag, an empty tag uses INVISIBLE, so it keeps its space in the
        // layout.
        if (TextUtils.isEmpty(tagString)) {
            CardVisibility.makeInvisible(tag)
        } else {
            CardVisibility.makeVisible(tag)
            tag!!.text = tagString
        }
    }

    private fun bindClickListeners() {
        setOnClickListener { onCardClick(this, it) }
        mediaButton!!.setOnClickListener { onMediaButtonClick(this, it) }
    }

    private fun onCardClick(card: PodcastCardView, view: View) {
        // Emits a Teaser event for a click anywhere on the card outside the media button.
        clicksSubject.onNext(PodcastAdapterClick.Teaser(card, card.currentViewModel!!))
    }

    private fun setupTeaserSize(context: Context) {
        headline!!.setTextAppearance(context, R.style.TextAppearance_Subtitle2)
        teaserBackground = ColorDrawable(ContextCompat.getColor(context, R.color.colorSurfaceVariant))
    }

    private fun setupTeaserType(context: Context) {
            tag!!.setTextAppearance(context, R.style.Text_Body2_Tag)
            // Colour 0 is fully transparent, which clears the layout background.
            layout!!.setBackgroundColor(0)
            separator!!.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDivider))
    }

    private fun setupUi(context: Context) {
        setupTeaserSize(context)
        setupTeaserType(context)

        bindClickListeners()
    }

    private fun onMediaButtonClick(card: PodcastCardView, view: View) {
        // Emits a MediaButton event, separate from the Teaser event sent by card clicks.
        clicksSubject.onNext(PodcastAdapterClick.MediaButton(card, card.currentViewModel!!))
    }

    /**
     * Stores the item first so that clicks from this point on report it, then fills each view;
     * flag and duration may collapse, and the tag may turn invisible.
     */
    fun bind(viewModel: PodcastListItem.PodcastItem) {
        currentViewModel = viewModel

        setHeadline(viewModel.headline)
        setLeadText(viewModel.leadText)
        setTag(viewModel.tag)
        setImage(viewModel.imageUrl)
        setFlag(viewModel.flag)
        setDuration(viewModel.duration)
        timestamp!!.text = viewModel.timestamp
        setPlayState(viewModel.playState)
    }

    fun setImage(imageUrl: String) {
        val context = context
        if (TextUtils.isEmpty(imageUrl)) {
            // Clearing the Glide request stops an earlier load for a reused card from later
            // replacing the logo.
            Glide.with(context).clear(image!!)
            image!!.setImageDrawable(PodcastsManager.getCurrentConfig().placeHolderAppLogo)
            image!!.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSurfaceVariant))
            image!!.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            // Shows the flat background right away and drops any background colour left over from
            // the logo case.
            image!!.setImageDrawable(teaserBackground)
            image!!.background = null
            image!!.scaleType = ImageView.ScaleType.CENTER_CROP

            Glide.with(context)
                    .load(imageUrl)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .placeholder(teaserBackground)
                    .into(image!!)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
