package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener, which is not served: the two callbacks the app
 * overrides. The stand-in ad view calls onAdFailedToLoad, since it never has an ad to fill.
 */
public abstract class AdListener {

    /** Called when an ad has been received and is shown. */
    public void onAdLoaded() {
    }

    /** Called when an ad request fails. */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
