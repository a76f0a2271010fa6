/*
 * Holder for rows with no content: bind ignores every argument, so the row shows only what its
 * inflated view already contains.
 */
package app.ui.teaser

import android.view.View
import io.reactivex.subjects.Subject
import teaser3.ListItem
import teaser3.TeaserClick

internal class EmptyViewHolder(view: View) : BaseTeaserViewHolder(view) {

    override fun bind(
            item: ListItem,
            position: Int,
            payloads: List<Any>,
            clicks: Subject<TeaserClick>
    ): Unit  {
        return Unit
    }
}
