/*
 * Base row for the followed list that turns taps into click events. Taps and long taps are each
 * throttled to one per 500 ms, and every tap also disables the checkbox for 500 ms through a
 * single replaceable timer. A tap emits Checked while the holder's edit-mode flag is set and
 * Opened otherwise, while a long tap always emits Unchecked. The item is read from the row view's
 * tag. Whenever a Checked or Unchecked event is built, the checkbox image is redrawn from the
 * item's selected flag.
 */
package app.followed.adapter

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.rx.DelayedSignal.disposeIfActive
import app.topics.ListItem
import app.ui.helpers.TouchDelegateUtils
import app.ui.util.ViewUtils
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.longClicks
import com.jaltevio.discover.R.id as DiscoverIds
import com.jaltevio.discover.R.drawable as DrawableRes
import com.jaltevio.discover.followed_content.FollowedClick
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

abstract class FollowedItemViewHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {

    /**
     * The pending re-enable timer, replaced on each tap so that only the latest one runs.
     */
    private var disposable: Disposable? = null

    /**
     * Set only through setEditMode and read at the moment each tap is mapped to an event.
     */
    private var editModeEnabled = false
    /**
     * Lookups wait until first use, and the checkBox getter throws if the row has no view with
     * this id.
     */
    private val checkBoxHolder = lazy { itemView.findViewById<ImageView>(DiscoverIds.followed_item_toggle) }
    private val nameHolder = lazy { itemView.findViewById<TextView>(DiscoverIds.followed_item_name) }

    init {
        // Deferred to a later main-thread message after construction. It then sets a touch
        // delegate on the checkbox, built from the checkbox and its touch area.
        itemView.post {
            checkBoxHolder.value?.let {
                val touchArea = ViewUtils.getTouchArea(it)
                it.touchDelegate = TouchDelegateUtils.createTouchDelegate(checkBox, touchArea)
            }
        }
    }

    fun setEditMode(editMode: Boolean) {
        editModeEnabled = editMode
    }

    abstract fun bind(item: ListItem, inEditMode: Boolean)

    /**
     * Long taps and taps are merged into one stream, and each keeps its own throttle.
     */
    fun events(): Observable<FollowedClick> = Observable
            .merge(longClicks(), clicks())

    fun clicks(): Observable<FollowedClick> {
        // doOnNext runs before throttleFirst, so even taps the throttle drops restart the checkbox
        // timer. throttleFirst passes the first tap and drops the rest for 500 ms.
        return itemView.clicks()
                .doOnNext { disableTemporarily(checkBox) }
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { if (editModeEnabled) checkedEvent(itemView) else FollowedClick.Opened(getItem(itemView)) }
    }

    private fun longClicks(): Observable<FollowedClick> {
        return itemView.longClicks()
                .doOnNext { disableTemporarily(checkBox) }
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { uncheckedEvent(itemView) }
    }

    private fun disableTemporarily(view: View) {
        // Cancels the older timer so a new tap restarts the 500 ms wait, instead of an earlier
        // timer re-enabling the view too soon.
        disposeIfActive(disposable)
        disposable = delayCompletable()
                .doOnSubscribe { view.isEnabled = false }
                .subscribe {
                    // Skips re-enabling once the activity is finishing, and the !! throws if no
                    // activity is found for the row.
                    if (!TouchDelegateUtils.findActivity(itemView)!!.isFinishing) {
                        view.isEnabled = true
                    }
                }
    }

    private fun delayCompletable(): Completable {
        // delay without a scheduler runs on RxJava's computation scheduler, so observeOn moves
        // completion to the main thread where the view may be touched.
        return Completable.complete()
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun checkedEvent(view: View): FollowedClick.Checked {
        val item = getItem(view)
        // Shows the item's current selected flag; this method does not change the flag.
        setSelected(item.selected)
        return FollowedClick.Checked(item)
    }

    private fun uncheckedEvent(view: View): FollowedClick.Unchecked {
        val item = getItem(view)
        setSelected(item.selected)
        return FollowedClick.Unchecked(item)
    }

    fun setSelected(isSelected: Boolean) {
        checkBox.setImageDrawable(checkboxDrawable(isSelected))
        // Only animated vector drawables are started, and any other drawable is shown as is.
        checkBox.drawable.let { if (it is AnimatedVectorDrawable) it.start() }
    }

    private fun checkboxDrawable(isSelected: Boolean): Drawable {
        return if (isSelected) {
            // The !! throws if the drawable resource cannot be loaded.
            AppCompatResources.getDrawable(itemView.context, DrawableRes.ic_checkbox_on)!!
        } else AppCompatResources.getDrawable(itemView.context, DrawableRes.ic_checkbox_off)!!
    }

    /**
     * Throws if the tag is null or not a ListItem, so the tag must be set before any tap arrives.
     */
    private fun getItem(view: View) = view.tag as ListItem

    fun setCheckVisible(isVisible: Boolean) {
        checkBox.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private val checkBox
        get() = checkBoxHolder.value!!

    val nameView: TextView
        get() = nameHolder.value

    companion object

}
