package tv.teads.sdk.core

/**
 * Stand-in for the Teads SDK (not served): the parameters of one ad. [a] is what the video player
 * hands the ad core when the video completes; the stand-in keeps the ad's id there.
 */
class AdParams(private val adId: String) {
    fun a(): String = adId
}
