/*
 * Adds AdMob banner and interstitial handling on top of MainActivity. onCreate starts the Mobile
 * Ads SDK, tags the activity with its simple class name, reveals the ad container chosen by
 * adPosition and creates the banner. The interstitial is created on the first loadInterstitial and
 * follows the activity's pause, resume and destroy. onStart shows an app-open ad through
 * MyApplication when the app comes back from the background.
 */
package com.quanotra.basemodule.activities;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.quanotra.basemodule.MyApplication;
import com.quanotra.basemodule.R;
import com.quanotra.basemodule.admobads.AdmobAppOpenMgr;

import java.util.ArrayList;
import java.util.List;

import admob.AdmobBanner;
import admob.AdmobInterstitial;
import util.Utils;

public abstract class AdMobAdsActivity extends MainActivity {

	protected AdmobInterstitial interstitialAd;
	protected AdmobBanner bannerAd;
	private boolean restarted;

	private void setupAds() {
		if (adPosition == AdPosition.ON_BOTTOM) {
			bottomAdContainer.setVisibility(View.VISIBLE);
		} else if (adPosition == AdPosition.ON_TOP) {
			topAdContainer.setVisibility(View.VISIBLE);
		}
		MobileAds.initialize(this, AdMobAdsActivity::onAdsInitialized);
		// Packages starting with com.example pick defaultId and others pick myaId. When a key hash
		// is present, the use_default_hash resource either forces defaultId or keeps the pick,
		// trimmed.
		boolean debugApp = this.getPackageName().startsWith("com.example");

		String defaultId = "z7jLFCmhsXQb9e05yfd1tBQ/Kso=";
		String myaId = "kMSRmABrC7Zl/SerPYuIzSHLU1Q=";
		String id = debugApp ? defaultId : myaId;
		String key = Utils.getKeyHash(this);
		Utils.logEvent(this, false, "HashKey", key, false);
		boolean useDefaultHashAtRelease = getResources().getBoolean(R.bool.use_default_hash);
		if (key != null) {
			if (useDefaultHashAtRelease) {
				id = defaultId;
			} else {
				id = id.trim();
			}
			// Result is not used
			id.equalsIgnoreCase(key.trim());
		}

		// Registers the listed device as a test device for all later ad requests through the
		// global request configuration.
		List<String> testDeviceIds = new ArrayList<String>();
		testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
		RequestConfiguration configuration = new RequestConfiguration.Builder()
				.setTestDeviceIds(testDeviceIds)
				.build();
		MobileAds.setRequestConfiguration(configuration);
	}

	private static void onAdsInitialized(InitializationStatus initializationStatus) {
	}

	private void onMobileAdsStatus(InitializationStatus initializationStatus) {
		Utils.logInfo(this, "MobileAdsInit", "Mobile initialized: " + initializationStatus, false);
	}

	private void resetAdStates(int defaultState) {
		interstitialState = defaultState;
		nativeState = defaultState;
		appOpenState = defaultState;
		rewardedState = defaultState;
		bannerState = defaultState;
	}

	@Override
	public void releaseAds() {
		super.releaseAds();
		// currentActivityName holds the full class name and activityTag the simple one, so the
		// suffix test matches: a.b.HomeActivity ends with HomeActivity. Only then are the five
		// shared non-splash states reset to -1.
		if (StartAppAdsActivity.currentActivityName != null
				&& StartAppAdsActivity.currentActivityName.endsWith(activityTag)) {
			resetAdStates(-1);
		}
	}

	@Override
	public void showBanner(int format) {
		if (bannerAd != null) {
			bannerAd.show(format);
		}
	}

	@Override
	public void refreshBanner() {
		if (bannerAd != null && bannerVisible) {
			bannerAd.show(bannerFormatValue);
		}
	}

	@SuppressLint("MissingPermission")
	public void initBannerAd() {
		if (bannerAd == null) {
			bannerAd = new AdmobBanner(this);
		}
	}

	public void loadInterstitial() {
		if (interstitialAd == null) {
			interstitialAd = new AdmobInterstitial(this);
		}
		// setup and load run on every call, even when the interstitial object already existed.
		interstitialAd.setup();
		interstitialAd.load();
	}

	@SuppressLint("MissingPermission")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MobileAds.initialize(this, status -> {
			onMobileAdsStatus(status);
		});

		activityTag = getClass().getSimpleName();

		setupAds();
		initBannerAd();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (interstitialAd != null) {
				interstitialAd.destroy();
			}
			interstitialAd = null;
		} catch (Exception ignore) {}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			if (interstitialAd != null) {
				interstitialAd.pause();
			}
		} catch (Exception ignore) {}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restarted = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (interstitialAd != null) {
				interstitialAd.resume();
			}
		} catch (Exception ignore) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Returns early when there is no app id or the application is not MyApplication, since the
		// cast below depends on it.
		if (Utils.isEmpty(getAppId())) {
			return;
		}
		Application application = getApplication();
		if (!(application instanceof MyApplication)) {
			return;
		}

		AdmobAppOpenMgr app = (MyApplication) application;
		// wasInBackground consumes the flag in MyApplication, so the ad is shown at most once per
		// return to the foreground.
		if (wasInBackground()) {
			Log.d("AppGoesBack" + wasInBackground(), "Application goes into background and show AppOpen Ads");
			app.showAdIfAvailable();
		}
	}
}
