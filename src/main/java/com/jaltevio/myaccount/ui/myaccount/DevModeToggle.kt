/*
 * Unlocks developer mode after a fast run of taps, exposing the flag both as a plain value and as
 * a stream that replays the latest value.
 */
package com.jaltevio.myaccount.ui.myaccount

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class DevModeToggle(isDebug: Boolean) {

    private var tapCount = 0
    private var lastTapTime = 0L
    private val devModeSubject = BehaviorSubject.createDefault(isDebug)
    private var devMode = isDebug

    fun observeDevMode(): Observable<Boolean> = devModeSubject.hide()
    fun isDevMode() = devMode

    /**
     * Taps less than 500 ms apart raise the count and slower ones reset it to 0; the check runs
     * before counting, so dev mode turns on at the 23rd rapid tap.
     */
    fun registerTap() {
        if (tapCount > 20) {
            devModeSubject.onNext(true)
            devMode = true
        }
        val thisTime = System.currentTimeMillis()
        tapCount = when {
            thisTime - lastTapTime > 500 -> 0
            else -> tapCount + 1
        }
        lastTapTime = thisTime
    }
}
