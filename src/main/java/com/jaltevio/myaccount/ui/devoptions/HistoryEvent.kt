/*
 * Event holding parallel lists of history URLs and their titles, matched by index.
 */
package com.jaltevio.myaccount.ui.devoptions

sealed class HistoryEvent {
    data class HistoryDataUpdated(
        val urls: List<String>,
        val titles: List<String>
    ) : HistoryEvent()
}
