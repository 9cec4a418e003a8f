/*
 * Application base class that holds at most one app-open ad. showAdIfAvailable shows the held ad
 * over currentActivity. When there is no ad or no activity, it instead starts a load whose result
 * is stored for the next call. A shown ad is removed before it is displayed, so the call after a
 * show loads a fresh one. Load outcomes go to a static state field, with 1 for loaded and 3 for
 * failed. The lifecycle callbacks do nothing here.
 */
package com.quanotra.basemodule.admobads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.quanotra.basemodule.activities.StartAppAdsActivity;

import util.Utils;

/**
 * Application that keeps an app-open ad for the moment the app comes back from the background.
 * Subclasses track the current activity through the activity lifecycle callbacks.
 */
public abstract class AdmobAppOpenMgr extends Application
        implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * Protected so that subclasses can set it from their lifecycle callbacks; while it is null,
     * showAdIfAvailable only loads.
     */
    protected Activity currentActivity;
    private AppOpenAd appOpenAd;
    /**
     * Blocks a second load while one is in flight; both callbacks clear it, so a failure allows a
     * retry on the next call.
     */
    private boolean loadingAd;

    /**
     * The app-open ad unit; with none, no ad is loaded.
     */
    public abstract String getAdUnitId();

    /**
     * Shows the loaded ad over the current activity, or else loads one for the next time.
     */
    public void showAdIfAvailable() {
        // Example: the first call with no ad starts a load and returns; once that load finishes, a
        // second call with an activity set shows the ad.
        if (appOpenAd == null || currentActivity == null) {
            loadAd();
            return;
        }
        AppOpenAd ad = appOpenAd;
        // Cleared before show, so a second call while the ad is on screen starts a new load
        // instead of showing this ad twice.
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Utils.logInfo(AdmobAppOpenMgr.this, "AppOpenAd", "shown", false);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Utils.logInfo(AdmobAppOpenMgr.this, "AppOpenAd", "dismissed", false);
            }
        });
        ad.show(currentActivity);
    }

    private void loadAd() {
        // isEmpty treats null and whitespace-only ids as missing, so a blank id never reaches the
        // loader.
        if (loadingAd || Utils.isEmpty(getAdUnitId())) {
            return;
        }
        loadingAd = true;
        AppOpenAd.load(this, getAdUnitId(), new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                loadingAd = false;
                appOpenAd = ad;
                StartAppAdsActivity.appOpenState = 1;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadingAd = false;
                StartAppAdsActivity.appOpenState = 3;
                Utils.logMessage(AdmobAppOpenMgr.this, true, "AppOpenAd", "Load failed: " + error);
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
