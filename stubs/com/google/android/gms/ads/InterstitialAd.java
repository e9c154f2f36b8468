// Stand-in for the AdMob SDK: a full-screen ad that loads at once and shows nothing; not the
// real SDK.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Loaded right after loadAd; show() uses the loaded ad up.
 */
public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        // isLoaded() turns true at once; in the real SDK, loading is asynchronous.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
