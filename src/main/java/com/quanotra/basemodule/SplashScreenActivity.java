/*
 * Keeps a splash screen up until the ads started in onCreate report ready, checking the shared ad
 * states in StartAppAdsActivity every 2 seconds while resumed. onResume schedules a check and
 * onPause cancels it. Each check either finishes the activity or schedules the next one.
 */
package com.quanotra.basemodule;

import android.os.Bundle;
import android.os.Handler;

import com.quanotra.basemodule.activities.FacebookAdsActivity;
import com.quanotra.basemodule.activities.StartAppAdsActivity;

public abstract class SplashScreenActivity extends FacebookAdsActivity {

	public int attemptCount = 0;

	private Handler handler;
	private Runnable hideRunnable;

	private void checkAdsAndFinish() {
		// Post-increment means checks run at counts 0 to 4, and the sixth call finishes
		// regardless, so the wait is capped at about 12 seconds of resumed time.
		if (attemptCount++ >= 5) {
			attemptCount = 0;
			finishSplash();
			return;
		}

		if (StartAppAdsActivity.splashInterstitialState == 3
				&& StartAppAdsActivity.splashAppOpenState == 3
				&& StartAppAdsActivity.splashBannerState == 3) {
			if (StartAppAdsActivity.startAppInterstitialState == 1
					&& StartAppAdsActivity.startAppBannerState == 1) {
				finishSplash();
				return;
			}
		} else if (StartAppAdsActivity.splashInterstitialState == 1
				&& StartAppAdsActivity.splashBannerState == 1
				&& StartAppAdsActivity.splashAppOpenState == 1
				&& StartAppAdsActivity.splashNativeState == 1) {
			finishSplash();
			return;
		}
		handler.postDelayed(hideRunnable, 2000);
	}

	private void initHandler() {
		handler = new Handler();
		hideRunnable = () -> checkAdsAndFinish();
	}

	private void finishSplash() {
		// Cancels any queued check so it cannot call finish a second time.
		handler.removeCallbacks(hideRunnable);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Ignore for splash screen
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadSplashAds();
		initFbBanner();
		initHandler();
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(hideRunnable);
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.postDelayed(hideRunnable, 2000);
	}
}
