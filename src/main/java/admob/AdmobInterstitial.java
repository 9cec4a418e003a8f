/*
 * Loads one interstitial and shows it once the host is in front, using two flags that follow the
 * host's lifecycle. load passes the request that setup builds, so setup comes first. pause, resume
 * and destroy mirror the matching lifecycle calls. A loaded ad is kept only until the first moment
 * it can be shown and is then dropped, so each load shows at most once.
 */
package admob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.quanotra.basemodule.R;
import com.quanotra.basemodule.activities.StartAppAdsActivity;

import util.Utils;

/**
 * Shows its interstitial as soon as it is loaded while the activity is in front, else on the next
 * resume.
 */
public class AdmobInterstitial {

    private final Activity activity;
    private AdRequest request;
    private InterstitialAd loadedAd;
    /**
     * Set by pause and cleared by resume; while it is set, a loaded ad waits in loadedAd until the
     * next resume.
     */
    private boolean paused;
    private boolean destroyed;

    public AdmobInterstitial(Activity activity) {
        this.activity = activity;
    }

    public void setup() {
        request = new AdRequest.Builder().build();
        destroyed = false;
    }

    public void load() {
        InterstitialAd.load(activity, activity.getString(R.string.admob_fullscr_id), request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                StartAppAdsActivity.interstitialState = 1;
                loadedAd = ad;
                showIfInFront();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                StartAppAdsActivity.interstitialState = 3;
                Utils.logMessage(activity, true, "AdmobInterstitial", "Load failed: " + error);
            }
        });
    }

    private void showIfInFront() {
        if (loadedAd != null && !paused && !destroyed) {
            loadedAd.show(activity);
            // Cleared after showing so that a later resume does not show the same ad again.
            loadedAd = null;
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        showIfInFront();
    }

    public void destroy() {
        // Once this flag is set, showIfInFront never shows an ad; only setup clears it again.
        destroyed = true;
        loadedAd = null;
    }
}
