/*
 * Feeds a ScrollTracker the last visible position and item count, read from the RecyclerView each
 * time they are asked for; either reads 0 when its layout manager is missing.
 */
package app.teaser

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pagination.ListPositionProvider
import pagination.ScrollTracker

class RecyclerScrollTracker constructor(recyclerView: RecyclerView) :
        ScrollTracker(
                ListPositionProvider(
                        { (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0 },
                        { recyclerView.layoutManager?.itemCount ?: 0 }
                )
        )
