/*
 * Displays one history row, with the url view as the key and urlTitle as the value. Click handlers
 * are attached once in init. On a row tap or a remove-button tap, the holder reads back the text
 * currently shown and passes both values to the listener set last. Until setListener is called,
 * clicks do nothing.
 */
package com.jaltevio.myaccount.ui.devoptions

import androidx.recyclerview.widget.RecyclerView
import layoutbinding.HistoryItemBinding

class KeyValueViewHolder(private val binding: HistoryItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var listener: KeyValueAdapter.KeyValueListener? = null

    init {
        itemView.setOnClickListener {
            handlePrimaryClick(this)
        }
        binding.removeButton.setOnClickListener {
            handleSecondaryClick(this)
        }
    }

    /**
     * Reads the views instead of stored data, so the callback always reports what the adapter last
     * bound to this holder.
     */
    private fun handlePrimaryClick(holder: KeyValueViewHolder) {
        listener?.onPrimaryClick(url = holder.getKeyText(), urlTitle = holder.getValueText())
    }

    private fun handleSecondaryClick(holder: KeyValueViewHolder) {
        listener?.onSecondaryClick(url = holder.getKeyText(), urlTitle = holder.getValueText())
    }

    private fun getValueText(): String = binding.urlTitle.text.toString()
    fun getKeyText(): String = binding.url.text.toString()

    fun setListener(listener: KeyValueAdapter.KeyValueListener?) {
        this.listener = listener
    }

    fun setKeyText(s: String) {
        binding.url.text = s
    }

    fun setValueText(s: String) {
        binding.urlTitle.text = s
    }
}
