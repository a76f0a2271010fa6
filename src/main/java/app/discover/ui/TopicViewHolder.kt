/*
 * Binds a single topic row and exposes its row clicks and checkbox clicks as TopicAction streams.
 * The bound TopicItem is stored in itemView.tag, and the click streams read it at click time, so a
 * stream built once follows whichever item was bound last. A checkbox click flips isSelected on
 * that item, swaps in an animated check drawable and disables the checkbox for 500 ms. Static
 * check icons are used at bind time and animated ones only on toggle.
 */
package app.discover.ui

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.jaltevio.discover.R.id as DiscoverIds
import com.jaltevio.discover.R.drawable as DrawableIds
import com.jaltevio.discover.R.string as StringIds
import app.ui.helpers.TouchDelegateUtils
import app.ui.icons.IconResolver
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.rx.DelayedSignal.disposeIfActive
import app.topics.TopicAction
import app.topics.TopicListItem
import app.ui.util.ViewUtils
import java.util.concurrent.TimeUnit

internal class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val titleView: TextView by lazy { itemView.findViewById<TextView>(DiscoverIds.discover_topic_name) }
    private val iconView: TextView by lazy { itemView.findViewById<TextView>(DiscoverIds.discover_topic_icon) }
    private val selectTopicCheckbox: ImageView by lazy { itemView.findViewById<ImageView>(DiscoverIds.discover_topic_toggle) }
    /**
     * The fallback icon text is read from resources once per holder.
     */
    private val defaultTopicIcon by lazy { itemView.context.getString(StringIds.sections_icon) }

    init {
        // This is posted so that it runs after layout, when itemView has a size for getTouchArea
        // to measure. The delegate passes touches in that area to the checkbox.
        itemView.post {
            itemView.touchDelegate = TouchDelegateUtils.createTouchDelegate(
                selectTopicCheckbox,
                ViewUtils.getTouchArea(itemView)
            )
        }
    }

    fun bind(topic: TopicListItem.TopicItem) {
        // The tag must be set before any click arrives, because getTopicItem reads it.
        itemView.tag = topic
        titleView.text = topic.topicName
        iconView.text = IconResolver.getIconOrDefault(topic.icon, defaultTopicIcon)
        selectTopicCheckbox.setImageDrawable(getIcon(topic.isSelected))
    }

    /**
     * Each call builds a new Observable. The checkbox is disabled on every click, while only the
     * first click in each 500 ms window toggles the item.
     */
    fun selectClicks(): Observable<TopicAction> = selectTopicCheckbox.clicks()
        .doOnNext { disableTemporarily() }
        .throttleFirst(CLICK_THROTTLE, TimeUnit.MILLISECONDS)
        .map { toggleFromIcon(itemView) }

    fun itemClicks(): Observable<TopicAction> = itemView.clicks()
        .throttleFirst(CLICK_THROTTLE, TimeUnit.MILLISECONDS)
        .map { TopicAction.OpenTopic(getTopicItem(itemView)) }

    private fun toggleFromIcon(view: View): TopicAction.ToggleTopic {
        val item = getTopicItem(view)
        // The model is mutated in place, as in GroupViewHolder.
        item.isSelected = item.isSelected.not()
        applyIconState(item.isSelected)
        return TopicAction.ToggleTopic(item)
    }

    private fun applyIconState(isSelected: Boolean) {
        val illustration = if (isSelected) {
            // These drawables are transitions between the checked and unchecked states, unlike the
            // static icons set in bind.
            AppCompatResources.getDrawable(itemView.context, DrawableIds.discover_avd_unchecked_checked)
        } else {
            AppCompatResources.getDrawable(itemView.context, DrawableIds.discover_avd_checked_unchecked)
        }
        selectTopicCheckbox.setImageDrawable(illustration)

        if (selectTopicCheckbox.drawable is AnimatedVectorDrawable) {
            (selectTopicCheckbox.drawable as AnimatedVectorDrawable).start()
        }
    }

    private var disposable: Disposable? = null

    private fun createDelay() = Completable
        .complete()
        .delay(CLICK_THROTTLE, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * No doOnDispose is attached here, so a cancelled earlier delay leaves the checkbox disabled
     * until the newer delay completes.
     */
    private fun disableTemporarily() {
        disposeIfActive(disposable)
        disposable = createDelay()
            .doOnSubscribe { selectTopicCheckbox.isEnabled = false }
            .subscribe {
                // The !! throws if no activity is found for itemView. The checkbox stays disabled
                // when the activity is finishing.
                if (TouchDelegateUtils.findActivity(itemView)!!.isFinishing.not()) {
                    selectTopicCheckbox.isEnabled = true
                }
            }
    }

    private fun getIcon(isSelected: Boolean): Drawable {
        if (isSelected) {
            return AppCompatResources.getDrawable(itemView.context, DrawableIds.ic_topic_checked_v2)!!
        } else {
            return AppCompatResources.getDrawable(itemView.context, DrawableIds.ic_topic_unchecked_v2)!!
        }
    }

    /**
     * The cast throws if the tag is null or not a TopicItem, for example when a click arrives
     * before bind.
     */
    private fun getTopicItem(view: View): TopicListItem.TopicItem = view.tag as TopicListItem.TopicItem

    companion object {
        private const val CLICK_THROTTLE = 500L
    }

}
