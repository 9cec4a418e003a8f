/*
 * Loads one interstitial and shows it from the load callback. The result is reported through the
 * activity's splash interstitial state field, with 1 for loaded and 3 for failed. Each load
 * destroys the previous ad, so only one is kept, and destroy releases the current one.
 */
package facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.quanotra.basemodule.R;
import com.quanotra.basemodule.activities.StartAppAdsActivity;

import util.Utils;

/**
 * Shows its interstitial as soon as it is loaded.
 */
public class FacebookInterstitial implements InterstitialAdListener {

    private final Context context;
    private InterstitialAd interstitialAd;

    public FacebookInterstitial(Context context) {
        this.context = context;
    }

    public void load() {
        // Releases any ad from an earlier load before creating a new one.
        destroy();
        interstitialAd = new InterstitialAd(context, context.getString(R.string.fb_interstitial_id));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The callback's ad is the one loaded here, so the next line casts it back to
        // InterstitialAd and shows it right away.
        StartAppAdsActivity.splashInterstitialState = 1;
        ((InterstitialAd) ad).show();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        StartAppAdsActivity.splashInterstitialState = 3;
        Utils.logMessage(context, true, "FacebookInterstitial", "Load failed: " + error);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Utils.logInfo(context, "FacebookInterstitial", "shown", false);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Utils.logInfo(context, "FacebookInterstitial", "dismissed", false);
    }
}
