/*
 * Connects a seek bar to the stored extra text size. Each progress change writes the preference
 * and may post a TextSizeChangedEvent. Apply and reset write a chosen value, reload it onto the
 * bar and may post an event. attach must run first, since userPrefManager is lateinit and seekBar
 * is dereferenced with !!.
 */
package app.article.di2

import app.common.PreferenceStore
import app.event2.UiEventBus
import com.mardous.discreteseekbar.DiscreteSeekBar

class TextResizeController {

    private lateinit var userPrefManager: PreferenceStore
    private var seekBar: DiscreteSeekBar? = null
    /**
     * Value last read from the preference by loadTextSize; saveTextSize compares against it but
     * never updates it.
     */
    private var storedTextSize: Int = 0

    private var currentProgress = 0

    private val progressListener = object : DiscreteSeekBar.OnProgressChangeListener {
        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {
            //not needed
        }

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {
            //not needed
        }

        // Every progress change is saved at once and kept as the size to apply. An event is
        // posted only when the value differs from storedTextSize.
        override fun onProgressChanged(seekBar: DiscreteSeekBar, value: Int, fromUser: Boolean) {
            currentProgress = value - 4
            saveTextSizeIfChanged()
        }
    }

    /**
     * Forces an event whenever the preference held a different value, even if the bar already
     * shows the new one. For example, with pref 3 and currentProgress 0, it writes 0, moves the
     * bar to progress 4 and posts an event with 0.
     */
    private fun applyStoredTextSize() {
        val triggerEvent = userPrefManager.textExtraSize != currentProgress
        userPrefManager.textExtraSize = currentProgress
        loadTextSize()
        saveTextSize(triggerEvent)
    }

    private fun saveTextSizeIfChanged() {
        saveTextSize(false)
    }

    // The seek bar's progress is offset by 4 from the stored extra text size
    private fun saveTextSize(forceTrigger: Boolean) {
        val value = seekBar!!.progress - 4
        if (forceTrigger || value != storedTextSize) {
            userPrefManager.textExtraSize = value
            UiEventBus.listener.postEvent(TextSizeChangedEvent(value))
        }
    }

    private fun setSeekBarProgress(progress: Int) {
        seekBar!!.progress = progress

    }

    fun attach(userPrefManager: PreferenceStore, textResizeSeekBar: DiscreteSeekBar) {
        this.userPrefManager = userPrefManager
        seekBar = textResizeSeekBar
        textResizeSeekBar.setOnProgressChangeListener(progressListener)
    }

    fun detachListener() {
        seekBar?.setOnProgressChangeListener(null)
    }

    fun applyAndDetach() {
        applyStoredTextSize()
        detachListener()
    }

    fun release() {
        detachListener()
    }

    fun resetTextSize() {
        currentProgress = 0
        applyStoredTextSize()
        detachListener()
    }

    /**
     * Must follow attach; for example, an extra size of 2 puts the bar at progress 6.
     */
    fun loadTextSize() {
        storedTextSize = userPrefManager.textExtraSize
        setSeekBarProgress(storedTextSize + 4)
        currentProgress = storedTextSize
    }

    companion object

}
