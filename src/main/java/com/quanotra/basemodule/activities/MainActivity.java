/*
 * Adds back-press handling with an in-app review prompt, app sharing and a link to the paid
 * version on top of the ad base. A back press sets exitRequested and goes through handleBackPress,
 * which may show the review dialog once before later back presses close the activity.
 */
package com.quanotra.basemodule.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.quanotra.basemodule.R;

import prefs.Preferences;
import prefs.Review;
import util.Dialogs;
import util.Links;

public abstract class MainActivity extends StartAppAdsActivity {

	private boolean finishing;
	private boolean resumedOnce;
	private boolean exitRequested;
	protected boolean canAskReview;
	protected int minReviewCount = 2;
	protected int minSessionCount = 3;
	private boolean exitDialogShown;

	/**
	 * Counts calls in the REVIEW_TO_ASK preference. With minReviewCount 2, a stored 1 gives false
	 * and stores 2, then 2 gives true and resets to 1, so every second eligible call asks.
	 */
	private boolean shouldAskReview() {
		int reviewCountToAsk = Preferences.getInt(this, "REVIEW_TO_ASK", 1);
		boolean startRateApp = reviewCountToAsk >= minReviewCount;
		Preferences.putInt(this, "REVIEW_TO_ASK", startRateApp ? 1 : reviewCountToAsk + 1);
		return startRateApp;
	}

	public void handleBackPress() {
		if (exitDialogShown) {
			if (exitRequested) {
				refreshBanner();
				super.onBackPressed();
			}
			return;
		}
		// shouldAskReview is checked last, so the counter only advances when the review is not
		// done and canAskReview is set.
		if (!Review.isDone(this) && canAskReview && shouldAskReview()) {
			if (Review.isAvailable(this)) {
				exitDialogShown = true;
				Dialogs.showReviewDialog(this);
				return;
			}
		}
		if (exitRequested) {
			refreshBanner();
			super.onBackPressed();
		}
	}

	public String getShareText() {
		return getString(R.string.share_intro) + "\n"
				+ getString(R.string.share_app) + " '" + getAppName() + "'.\n\n" +
				getString(R.string.share_message) + "\n\n"
				+ getString(R.string.share_link) + "\n" + Links.getAppLink(this);
	}

	protected void shareApp() {
		String msg = getShareText();
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, msg);
		startActivity(Intent.createChooser(share, msg));
	}

	/**
	 * Goes through handleBackPress without setting exitRequested, so it closes the activity only
	 * if a system back press already set it.
	 */
	public void back(View view) {
		handleBackPress();
	}

	@Override
	public void finish() {
		super.finish();
		finishing = false;
		resumedOnce = false;
	}

	@Override
	public void onBackPressed() {
		exitRequested = true;
		handleBackPress();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		finishing = false;
		resumedOnce = false;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (!finishing) {
			super.onPause();
			return;
		}
		finishing = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// resumedOnce is cleared in finish and onDestroy, so the banner is shown once per activity
		// life.
		if (!resumedOnce) {
			if (canShowAds) {
				showBanner(adFormat);
			}
		}
		resumedOnce = true;
	}

	public void removeAds(View view) {
		try {
			Uri uri = Links.getProUri(this);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception exception) {
			Dialogs.showMessage(this, exception.getMessage());
		}
	}

	public void share(View view) {
		shareApp();
	}


}
