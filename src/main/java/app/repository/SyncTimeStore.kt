/*
 * Reads and writes two long values, the refresh time and the last sync, through getter and setter
 * pairs.
 */
package app.repository

interface SyncTimeStore {

    fun getRefreshTime(): Long
    fun setRefreshTime(at: Long)
    fun getLastSync(): Long
    fun setLastSync(at: Long)

}
