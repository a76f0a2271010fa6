/*
 * Shows two parallel string lists in a RecyclerView, one row per index: dataset supplies each
 * row's key text and datalableset its value text. setItems replaces both lists and redraws every
 * row. The listener stored by setListener is handed to each holder as it is bound, so rows bound
 * before that call get it only when they are bound again.
 */
package com.jaltevio.myaccount.ui.devoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import layoutbinding.HistoryItemBinding

class KeyValueAdapter : RecyclerView.Adapter<KeyValueViewHolder>() {

    interface KeyValueListener {
        fun onPrimaryClick(url: String, urlTitle: String)
        fun onSecondaryClick(url: String, urlTitle: String)
    }

    private var dataset: List<String> = emptyList()
    private var datalableset: List<String> = emptyList()
    private var listener: KeyValueListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyValueViewHolder {
        val binding = HistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return KeyValueViewHolder(binding)
    }

    /**
     * The row count comes from dataset alone, so datalableset must be at least as long or binding
     * throws IndexOutOfBoundsException.
     */
    override fun getItemCount(): Int = dataset.size

    override fun onBindViewHolder(holder: KeyValueViewHolder, position: Int) {
        holder.setValueText(datalableset[position])
        holder.setKeyText(dataset[position])
        // A null listener is not passed on, so a recycled holder keeps whatever listener it was
        // given before.
        listener?.let { holder.setListener(it) }
    }

    fun setItems(dataset: List<String>, datalableset: List<String>) {
        this.dataset = dataset
        this.datalableset = datalableset
        notifyDataSetChanged()
    }

    fun setListener(listener: KeyValueListener?) {
        this.listener = listener
    }
}
