/* Stand-in for Facebook Audience Network (an ad service, not rebuilt here): no network, blank ads. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Showing it reports it displayed, then dismissed.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // This always reports loaded and never calls onError, unlike the SDK.
        answer(() -> listener.onAdLoaded(this));
    }

    public void show() {
        answer(() -> {
            // The SDK reports dismissal only once the user closes the ad.
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        });
    }

    private void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && !destroyed) {
                callback.run();
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
