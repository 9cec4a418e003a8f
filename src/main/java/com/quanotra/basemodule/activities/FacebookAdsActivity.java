/*
 * Adds Audience Network banner and interstitial handling and is the parent of
 * SplashScreenActivity. onCreate initializes the ad SDKs before the superclass builds the layout.
 * loadSplashAds and initFbBanner create their ads lazily and load them. releaseAds sets the shared
 * splash states to -1 and destroys both ads when this activity is the one last resumed.
 */
package com.quanotra.basemodule.activities;

import android.os.Bundle;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import facebook.FacebookBanner;
import facebook.FacebookInterstitial;
import util.Utils;

public abstract class FacebookAdsActivity extends MainActivity {

	public boolean adsEnabled;
	protected FacebookInterstitial fbInterstitialAd;
	protected FacebookBanner fbBannerAd;

	private void onFbAdsInitialized(InitializationStatus initializationStatus) {
		Utils.logInfo(this, "MobileAdsInit", "Fb initialized: " + initializationStatus, false);
	}

	private void setFbAdState(int state) {
		StartAppAdsActivity.splashInterstitialState = state;
		StartAppAdsActivity.splashNativeState = state;
		StartAppAdsActivity.splashAppOpenState = state;
		StartAppAdsActivity.splashRewardedState = state;
		StartAppAdsActivity.splashBannerState = state;
	}

	@Override
	public void releaseAds() {
		Utils.logInfo(this, "Destroy", "Destroyed: " + StartAppAdsActivity.currentActivityName + ":" + activityTag, false);
		// releaseAds runs from both finish and onDestroy, and the null checks let the second run
		// skip the destroys.
		if (StartAppAdsActivity.currentActivityName != null
				&& StartAppAdsActivity.currentActivityName.endsWith(activityTag)) {
			setFbAdState(-1);
			if (fbInterstitialAd != null) {
				fbInterstitialAd.destroy();
				fbInterstitialAd = null;
			}
			if (fbBannerAd != null) {
				fbBannerAd.destroy();
				fbBannerAd = null;
			}
		}
	}

	@Override
	public void loadSplashAds() {
		if (fbInterstitialAd == null) {
			fbInterstitialAd = new FacebookInterstitial(this);
		}
		if (StartAppAdsActivity.splashInterstitialState == 3
				|| StartAppAdsActivity.splashInterstitialState == 2) {
			super.loadSplashAds();
		}
		fbInterstitialAd.load();
	}

	@Override
	public void showBanner(int format) {
		if (fbBannerAd != null) {
			fbBannerAd.show(format);
		}
	}

	@Override
	public void refreshBanner() {
		if (fbBannerAd != null) {
			fbBannerAd.refresh();
		}
	}

	public void initFbBanner() {
		if (fbBannerAd == null) {
			fbBannerAd = new FacebookBanner(this);
		}
		fbBannerAd.load();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// SDK setup and activityTag come before super.onCreate, so they are ready when the base
		// classes build the screen.
		AudienceNetworkAds.initialize(this);
		MobileAds.initialize(this, status -> {
			onFbAdsInitialized(status);
		});

		FacebookAdsInitializer.initialize(this);
		activityTag = getClass().getSimpleName();
		AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
		Utils.init();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseAds();
	}

	@Override
	public void onResume() {
		// resumed turns true in StartAppAdsActivity.onResume, which runs after this check, so the
		// banner is shown here on the first resume only. MainActivity.onResume then calls
		// showBanner once more on that same resume.
		if (canShowAds && !resumed) {
			if (fbBannerAd != null) {
				fbBannerAd.show(adFormat);
			}
		}
		super.onResume();
	}
}
