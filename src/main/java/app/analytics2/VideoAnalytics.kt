package app.analytics2

import app.user.AccountType
import app.user.UserInfo

/**
 * Interface for tracking video playback analytics.
 * Provides methods to monitor video playback events such as progress, seek, volume changes, pause, and errors.
 */
interface VideoAnalytics {
    /**
     * Called when video playback is ready.
     * @param userInfo The user information.
     * @param accountType The account type of the user.
     */
    fun onVideoReady(userInfo: UserInfo, accountType: AccountType)

    /**
     * Tracks when video state changes.
     * @param userInfo The user information.
     * @param accountType The account type of the user.
     */
    fun onVideoStateChanged(userInfo: UserInfo, accountType: AccountType)

    /**
     * Tracks video progress.
     * @param progressMillis Current playback progress in milliseconds.
     */
    fun onVideoProgress(progressMillis: Int)

    /**
     * Tracks when the user seeks to a new position in the video.
     * @param positionMillis New playback position in milliseconds.
     */
    fun onVideoSeek(positionMillis: Int)

    /**
     * Tracks when video volume changes.
     * @param volumePercent Volume level as a percentage.
     */
    fun onVideoVolumeChanged(volumePercent: Int)

    /**
     * Tracks when the video is paused.
     */
    fun onVideoPause()

    /**
     * Tracks when video ends.
     */
    fun onVideoEnd()

    /**
     * Logs video playback errors.
     * @param domain Error domain.
     * @param code Error code.
     * @param message Error message.
     */
    fun onVideoError(domain: String?, code: String?, message: String?)
}
