/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network, blank ads. */
package com.google.android.gms.ads.nativead;

/**
 * A blank native ad: its fields are empty.
 */
public class NativeAd {

    public String getHeadline() {
        return "";
    }

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
