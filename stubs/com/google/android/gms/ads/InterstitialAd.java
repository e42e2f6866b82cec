/*
 * Stand-in for the ads SDK's full-screen ad; the ad service is not served here, so none is ever
 * loaded.
 */
package com.google.android.gms.ads;

public class InterstitialAd {

    /**
     * Always false here, and there is no loadAd, so show never displays anything, unlike the real
     * ad.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
