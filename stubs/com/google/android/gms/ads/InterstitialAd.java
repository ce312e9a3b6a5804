// Stand-in for the ad service's full-screen ad: fills on the next main-looper turn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;
    private boolean filled;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always fills a turn later and never calls onAdLoaded, unlike the real ad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> filled = true);
    }

    public boolean isLoaded() {
        return filled;
    }

    public void show() {
        filled = false;
        listener.onAdClosed();
    }
}
