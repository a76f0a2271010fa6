/*
 * Holds a list row view that has no binding or state of its own.
 */
package app.discover.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlainViewHolder(view: View) : RecyclerView.ViewHolder(view)
