// Stand-in for the AdMob interstitial, an ad service not rebuilt here: loadAd leaves an ad ready at
// once, and show() acts as a user who closes the ad straight away.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            // The close callback runs synchronously inside show() here, while the real
            // interstitial calls onAdClosed later, after the user dismisses the displayed ad.
            adListener.onAdClosed();
        }
    }
}
