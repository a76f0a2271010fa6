/*
 * Feeds a RecyclerView with DatabaseStat rows, inflating one DbHealthRowBinding per holder and
 * binding rows by position. A row with a value is shown as a name and value pair in body style,
 * while a row whose value is null becomes a heading in title style, with a larger top margin and
 * its value view hidden. The rows list is replaced by assignment, and the adapter sends no change
 * notification itself.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.myaccount.R
import com.jaltevio.myaccount.databinding.DbHealthRowBinding
import db.DatabaseStat
import kotlin.collections.emptyList

class DbHealthRowAdapter() : RecyclerView.Adapter<DbHealthRowAdapter.RowViewHolder>() {

    class RowViewHolder(private val binding: DbHealthRowBinding) : RecyclerView.ViewHolder(binding.root){
        fun bind(row: DatabaseStat) {
            binding.name.text = row.name
            with(itemView) {
                val res = context.resources
                // Each branch sets the visibility, text appearance and margin again because
                // holders are recycled, so a holder last used for a heading would otherwise keep
                // its title style on a value row.
                if (row.value != null) {
                    binding.value.visibility = View.VISIBLE
                    binding.value.text = row.value
                    TextViewCompat.setTextAppearance(binding.name, R.style.TextAppearance_AppCompat_Body2)
                    val nameParams = (binding.name.layoutParams as ConstraintLayout.LayoutParams)
                    nameParams.apply { topMargin = res.getDimensionPixelSize(R.dimen.viewMargin) }

                } else {
                    // INVISIBLE keeps the value view's space in the layout, unlike GONE.
                    binding.value.visibility = View.INVISIBLE
                    TextViewCompat.setTextAppearance(binding.name, R.style.TextAppearance_AppCompat_Title)
                    val nameParams = (binding.name.layoutParams as ConstraintLayout.LayoutParams)
                    nameParams.apply { topMargin = res.getDimensionPixelSize(R.dimen.viewMarginLarge) }
                }
            }
        }
    }

    /**
     * Read by both getItemCount and onBindViewHolder; assigning a new list does not redraw
     * anything unless the caller notifies the adapter.
     */
    var rows: List<DatabaseStat> = emptyList()

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        holder.bind(rows[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        // Passing the parent gives the row its layout params, and false leaves attaching to the
        // RecyclerView.
        return RowViewHolder(
            binding = DbHealthRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount() = rows.size
}
