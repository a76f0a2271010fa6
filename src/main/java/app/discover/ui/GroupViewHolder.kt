/*
 * Renders one group of topics as a header plus a vertical list of inflated topic views, and turns
 * their clicks into TopicAction streams. Each bind clears the container and the stream list, then
 * rebuilds both from the model. topicStreams returns the same ArrayList that bind fills, so a
 * caller reads it after bind and must read it again after the next bind. Toggle clicks flip
 * isSelected on the model item itself, redraw the checkbox and background, and briefly disable the
 * clicked view through one Disposable shared by every topic view in the holder.
 */
package app.discover.ui

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.jaltevio.discover.R.color as ColorIds
import com.jaltevio.discover.R.id as DiscoverIds
import com.jaltevio.discover.R.drawable as DrawableIds
import com.jaltevio.discover.R.layout as LayoutIds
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
import java.util.concurrent.TimeUnit

// Binds a TopicListItem.TopicGroup model to its topic item views
internal class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The lazy lookups run on first use, so each view is looked up once per holder and not once
     * per bind.
     */
    private val groupName: TextView by lazy { itemView.findViewById<TextView>(DiscoverIds.discovery_group_name) }
    private val groupContainer: LinearLayout by lazy { itemView.findViewById<LinearLayout>(DiscoverIds.discovery_group_container) }
    /**
     * Each topic adds three entries in a fixed order: open, checkbox toggle, then background
     * toggle. Two topics give six streams.
     */
    private val topics = ArrayList<Observable<TopicAction>>()


    private val inflater by lazy { LayoutInflater.from(itemView.context) }

    fun bind(topics: TopicListItem.Group) {
        // Clears listeners on the direct topic views only, before they are detached and dropped.
        groupContainer.children.forEach {
            it.setOnClickListener(null)
        }

        groupContainer.removeAllViews()
        // Without this, streams from the previous bind would stay in the list next to the new
        // ones.
        this.topics.clear()

        groupName.text = topics.groupName

        topics.topics.bindTopics()
    }

    /**
     * The selected colour is colorPrimary and the unselected colour is colorSurfaceVariant. A new
     * ColorDrawable is made on each call.
     */
    private fun createBackground(isSelected: Boolean): Drawable {
        if (isSelected) {
            return ColorDrawable(ContextCompat.getColor(itemView.context, ColorIds.colorPrimary))
        } else {
            return ColorDrawable(ContextCompat.getColor(itemView.context, ColorIds.colorSurfaceVariant))
        }
    }

    val topicStreams: List<Observable<TopicAction>>
        get() = topics

    private fun List<TopicListItem.TopicItem>.bindTopics()  {
        forEach { topic ->

            val topicView = inflater.inflate(LayoutIds.discover_topic_item, groupContainer, false)
            val topicName: TextView = topicView.findViewById<TextView>(DiscoverIds.discover_topic_name)
            val topicIcon: TextView = topicView.findViewById<TextView>(DiscoverIds.discover_topic_icon)
            val selectTopicCheckbox: ImageView = topicView.findViewById<ImageView>(DiscoverIds.discover_topic_toggle)
            val selectTopicBackground: ImageView = topicView.findViewById<ImageView>(DiscoverIds.discover_tablet_selection_background)

            bindTopicViews(topic, topicName, topicIcon, selectTopicCheckbox, selectTopicBackground)

            topics.add(topicClicks(topicView, topic))
            topics.add(bindCheckboxClicks(selectTopicCheckbox, selectTopicBackground, topic))
            topics.add(bindBackgroundClicks(selectTopicCheckbox, selectTopicBackground, topic))

            groupContainer.addView(topicView)
        }
    }

    /**
     * throttleFirst passes the first click and drops any more within 500 ms. For example, clicks
     * at 0, 200 and 600 ms open the topic twice.
     */
    private fun topicClicks(topicView: View, item: TopicListItem.TopicItem): Observable<TopicAction> =
        topicView.clicks()
            .throttleFirst(CLICK_THROTTLE, TimeUnit.MILLISECONDS)
            .map { TopicAction.OpenTopic(item) }


    private fun bindCheckboxClicks(selectTopicCheckbox: ImageView, selectTopicBackground: ImageView, item: TopicListItem.TopicItem): Observable<TopicAction> {
        // disableTemporarily runs in doOnNext, before the throttle, so every click disables the
        // view, including clicks the throttle then drops.
        return selectTopicCheckbox.clicks()
            .doOnNext { disableTemporarily(selectTopicCheckbox) }
            .throttleFirst(CLICK_THROTTLE, TimeUnit.MILLISECONDS)
            .map {
                // The toggle runs inside map, so the model is mutated and the views redrawn only
                // when something subscribes and a click passes the throttle.
                return@map toggleTopic(item, selectTopicCheckbox, selectTopicBackground)
            }
    }

    /**
     * This matches bindCheckboxClicks, except the background view is the one disabled. Either view
     * flips the same item and redraws both.
     */
    private fun bindBackgroundClicks(selectTopicCheckbox: ImageView, selectTopicBackground: ImageView, item: TopicListItem.TopicItem): Observable<TopicAction> {
        return selectTopicBackground.clicks()
            .doOnNext { disableTemporarily(selectTopicBackground) }
            .throttleFirst(CLICK_THROTTLE, TimeUnit.MILLISECONDS)
            .map {
                return@map toggleTopic(item, selectTopicCheckbox, selectTopicBackground)
            }
    }

    private fun bindTopicViews(topic: TopicListItem.TopicItem, topicName: TextView, topicIcon: TextView, selectTopicCheckbox: ImageView, selectTopicBackground: ImageView) {
        topicName.text = topic.topicName
        // The sections_icon string is passed as the fallback icon text.
        topicIcon.text = IconResolver.getIconOrDefault(topic.icon, itemView.context.getString(StringIds.sections_icon))
        selectTopicCheckbox.setImageDrawable(getCheckIcon(topic.isSelected))
        selectTopicBackground.setImageDrawable(createBackground(topic.isSelected))
    }

    private fun toggleTopic(item: TopicListItem.TopicItem, selectTopicCheckbox: ImageView, selectTopicBackground: ImageView): TopicAction.ToggleTopic {
        // The item is changed in place, so any holder of this same model instance sees the new
        // state.
        item.isSelected = item.isSelected.not()
        applySelection(selectTopicCheckbox, item.isSelected, selectTopicBackground)
        return TopicAction.ToggleTopic(item)
    }

    private fun applySelection(selectTopicCheckbox: ImageView, selected: Boolean, selectTopicBackground: ImageView) {
        selectTopicCheckbox.setImageDrawable(getCheckIcon(selected))
        selectTopicBackground.setImageDrawable(createBackground(selected))
        // The animation starts only if the check resource loads as an AnimatedVectorDrawable.
        // Otherwise the static drawable is simply shown.
        if (selectTopicCheckbox.drawable is AnimatedVectorDrawable) {
            (selectTopicCheckbox.drawable as AnimatedVectorDrawable).start()
        }
    }

    private fun getCheckIcon(isSelected: Boolean): Drawable {
        if (isSelected) {
            // The !! throws if the drawable resource cannot be loaded.
            return AppCompatResources.getDrawable(itemView.context, DrawableIds.ic_topic_tablet_checked_v2)!!
        } else {
            return AppCompatResources.getDrawable(itemView.context, DrawableIds.ic_topic_tablet_unchecked_v2)!!
        }
    }

    /**
     * This is one field for the whole holder, so a new delay for any topic view cancels the
     * pending delay of another.
     */
    private var disposable: Disposable? = null

    /**
     * delay runs its timer off the main thread by default. observeOn moves completion back to the
     * main thread, where the view's enabled state is changed.
     */
    private fun createDelay() = Completable
        .complete()
        .delay(CLICK_THROTTLE, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The view is disabled at subscribe time, on the calling thread. It is re-enabled after 500 ms
     * if the activity is not finishing, or at once when a newer delay cancels this one. The !!
     * throws if no activity is found for itemView.
     */
    private fun disableTemporarily(view: View) {
        disposeIfActive(disposable)
        disposable = createDelay()
            .doOnSubscribe { view.isEnabled = false }
            .doOnDispose { view.isEnabled = true }
            .subscribe {
                if (TouchDelegateUtils.findActivity(itemView)!!.isFinishing.not()) {
                    view.isEnabled = true
                }
            }
    }

    companion object {
        /**
         * The same 500 ms is used both as the throttle window and as the re-enable delay.
         */
        private const val CLICK_THROTTLE = 500L
    }

}
