package app.ui.teaser

import android.view.View
import rxutil.EventSubject
import teaser3.ListItem
import teaser3.TeaserClick

internal class EmptyViewHolder(view: View) : BaseTeaserViewHolder(view) {

    /**
     * An empty slot has no content, so bind is a no-op.
     */
    override fun bind(
            item: ListItem,
            position: Int,
            payloads: List<Any>,
            clicks: EventSubject<TeaserClick>
    ): Unit  {
        return Unit
    }
}
