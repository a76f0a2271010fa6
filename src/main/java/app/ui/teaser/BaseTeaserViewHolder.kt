/*
 * Common base for teaser list holders: each subclass renders a ListItem at a position, may apply
 * partial-update payloads, and can push user actions into the supplied TeaserClick subject.
 */
package app.ui.teaser

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.subjects.Subject
import teaser3.ListItem
import teaser3.TeaserClick

abstract class BaseTeaserViewHolder(
        view: View
): RecyclerView.ViewHolder(view) {

    abstract fun bind(
            item: ListItem,
            position: Int,
            payloads: List<Any>,
            clicks: Subject<TeaserClick>
    )
}
