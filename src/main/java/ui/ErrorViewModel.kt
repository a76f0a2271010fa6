package ui

import androidx.lifecycle.ViewModel

/**
 * Activity-scoped state of the topic pages that must outlive one page's view: whether the "new
 * articles" button was showing and where the list was scrolled to, both keyed by topic key.
 */
class ErrorViewModel : ViewModel() {

    private val newArticlesButtonVisible = mutableMapOf<String, Boolean>()

    private val scrollPositions = mutableMapOf<String, Int>()

    /**
     * False for a topic whose button state was never saved.
     */
    fun isNewArticlesButtonVisible(topicKey: String): Boolean =
        newArticlesButtonVisible[topicKey] ?: false

    fun setNewArticlesButtonVisible(topicKey: String, visible: Boolean) {
        newArticlesButtonVisible[topicKey] = visible
    }

    /**
     * A null position forgets the saved one, so it is restored only once.
     */
    fun saveScrollPosition(topicKey: String, position: Int?) {
        if (position == null) {
            scrollPositions.remove(topicKey)
        } else {
            scrollPositions[topicKey] = position
        }
    }

    fun getScrollPosition(topicKey: String): Int? = scrollPositions[topicKey]
}
