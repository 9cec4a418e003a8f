/*
 * Keeps one banner view and its format, and puts the view into the activity's ad container at the
 * chosen position. A new view is created whenever the format changes or refresh is called. load
 * destroys the previous view first, so at most one view is alive at a time. Outcomes go to the
 * activity's splash banner state field, with 1 for loaded and 3 for failed.
 */
package facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.quanotra.basemodule.R;
import com.quanotra.basemodule.activities.StartAppAdsActivity;

import util.Utils;

public class FacebookBanner implements AdListener {

    private final StartAppAdsActivity activity;
    private AdView adView;
    /**
     * Starts at 1, so show(1) on a fresh instance loads a standard banner.
     */
    private int format = 1;

    public FacebookBanner(StartAppAdsActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads a new banner in the current format: 1 is 50 dp high, 2 is 90 dp, 3 the rectangle.
     */
    public void load() {
        destroy();
        adView = new AdView(activity, activity.getString(R.string.fb_banner_id),
                format == 2 ? AdSize.BANNER_HEIGHT_90 : format == 3 ? AdSize.RECTANGLE_HEIGHT_250 : AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(this);
        adView.loadAd();
    }

    /**
     * Puts the banner into the activity's ad container, loading one first in another format.
     */
    public void show(int format) {
        // Example: show(1) followed by show(3) reloads the view as a rectangle; a second show(3)
        // reuses that view.
        if (adView == null || this.format != format) {
            this.format = format;
            load();
        }
        activity.addAdView(adView, activity.adPosition, false);
    }

    /**
     * load replaces the view, and show then finds the format unchanged, so it only adds the new
     * view without loading a second time.
     */
    public void refresh() {
        load();
        show(format);
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        StartAppAdsActivity.splashBannerState = 1;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        StartAppAdsActivity.splashBannerState = 3;
        Utils.logMessage(activity, true, "FacebookBanner", "Load failed: " + error);
    }
}
