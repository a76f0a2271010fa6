/*
 * Holds a list row view that only takes up space, with no data.
 */
package app.discover.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacerViewHolder(
    view: View
) : RecyclerView.ViewHolder(view)
