package ads.inread

/**
 * Events of one in-read ad placement, as [InReadAdController] reports them.
 */
interface TeadsListener {
    fun onAdClicked()

    fun onAdError(error: String)

    fun onAdImpression()

    fun onAdLoaded()

    fun onAdFailedToLoad(errorCode: Int)
}
