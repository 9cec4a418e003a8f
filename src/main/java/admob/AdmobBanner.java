/*
 * Builds one banner view per call, sizes it from a format number, adds it to the host activity's
 * ad container at the activity's chosen position and starts loading it. The listener reports the
 * outcome through a static state field that it shares with the activity.
 */
package admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.quanotra.basemodule.R;
import com.quanotra.basemodule.activities.StartAppAdsActivity;

import util.Utils;

public class AdmobBanner {

    private final StartAppAdsActivity activity;

    public AdmobBanner(StartAppAdsActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads a banner into the activity's ad container. format 1 is the standard banner, 2 the
     * large one and 3 the medium rectangle.
     */
    public void show(int format) {
        AdView adView = new AdView(activity);
        // Any format other than 2 or 3 falls back to the standard banner, including 0 and negative
        // numbers; for example, format 5 gives BANNER.
        adView.setAdSize(format == 2 ? AdSize.LARGE_BANNER : format == 3 ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // 1 marks a loaded banner and 3 a failed one, the same codes that the other ad
                // classes write to their own state fields.
                StartAppAdsActivity.bannerState = 1;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                StartAppAdsActivity.bannerState = 3;
                Utils.logMessage(activity, true, "AdmobBanner", "Load failed: " + error);
            }
        });
        // The view is placed in the container before loading starts, so it is already in position
        // when the ad arrives; a new AdView is created on every call.
        activity.addAdView(adView, activity.adPosition, false);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
