// Stand-in for Google's mobile ads library, which no reachable registry serves. It serves no ad.
// It is never loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.failLater(() -> adListener);
    }

    public boolean isLoaded() {
        // Always false here, unlike a real ad once loaded.
        return false;
    }

    public void show() {
    }
}
