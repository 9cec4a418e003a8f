/*
 * Tracks when the app leaves the foreground so activities can show an app-open ad on return.
 * Activity start and stop callbacks keep a count of started activities. When the count falls to
 * zero outside a configuration change, a pending flag is set, and consumeAppOpenAdFlag hands it
 * out once and clears it. onCreate starts the Mobile Ads SDK and registers this object for
 * activity callbacks and as a process lifecycle observer.
 */
package com.quanotra.basemodule;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.quanotra.basemodule.admobads.AdmobAppOpenMgr;

public class MyApplication extends AdmobAppOpenMgr {

	private int startedActivityCount = 0;
	private boolean changingConfigurations = false;
	private boolean pendingAppOpenAd;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	@Override
	public String getAdUnitId() {
		return null;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedActivityCount++;
		// Only the first started activity becomes currentActivity, and not right after a stop that
		// was part of a configuration change.
		if (startedActivityCount == 1 && !changingConfigurations) {
			Log.d("MyApplication", "state-1 in foreground");
			currentActivity = activity;
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Recorded before the decrement, so a rotation, where the count briefly reaches zero, is
		// not taken as going to the background.
		changingConfigurations = activity.isChangingConfigurations();
		startedActivityCount--;
		if (startedActivityCount == 0 && !changingConfigurations) {
			pendingAppOpenAd = true;
			Log.d("MyApplication", "state-1 in background");
		}
	}

	private static void onMobileAdsInitialized(InitializationStatus initializationStatus) {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Initialize the Google Mobile Ads SDK.
		MobileAds.initialize(this, MyApplication::onMobileAdsInitialized);

		registerActivityLifecycleCallbacks(this);

		// Register lifecycle observer
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	public boolean consumeAppOpenAdFlag() {
		boolean state = pendingAppOpenAd;
		if (state) {
			pendingAppOpenAd = false;
		}
		return state;
	}
}
