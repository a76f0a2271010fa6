/*
 * Mutable sync timing and active flag; endTime is read-only outside this class.
 */
package app.topic2

class SyncState {

    var startTime: Long = 0
    var endTime: Long = 0
        private set
    var active = false

}
