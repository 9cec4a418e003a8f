/*
 * Single-screen browser activity wiring a URL field, back and forward buttons and a progress bar
 * to PrivateBrowserView. The view calls back into onPageUrlChanged, onProgressChanged and
 * setProgressVisible as pages load. On resume it may show a warning until it is accepted once
 * (remembered in Prefs) and requests permissions once per instance; on destroy it wipes the view's
 * data and every file in the app's private files directory.
 */
package com.quanotra.privatebrowser;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.quanotra.privatesurfing.R;

import common.AppUtils;
import common.Prefs;
import helpers.UiHelper;
import permissions.PermissionType;
import updates.UpdateManager;

public class PrivateBrowserMain extends AppMainActivity {

	private EditText urlInput;
	private PrivateBrowserView browserView;

	private ProgressBar progressBar;

	/**
	 * Per-instance flag; a recreated activity starts at false and requests again.
	 */
	private boolean permissionsRequested = false;

	/**
	 * Loads only for the Go action with no key event, so hardware key events are ignored; returns
	 * true so every editor action counts as handled.
	 */
	private boolean onUrlEntered(TextView v, int actionId, KeyEvent event) {
		if (event == null && actionId == EditorInfo.IME_ACTION_GO) {
			browserView.loadUrlOrSearch(v.getText().toString());
		}
		return true;
	}

	private void onBackClicked(View view) {
		browserView.stopLoading();
		browserView.goBack();
	}

	private void onForwardClicked(View view) {
		browserView.stopLoading();
		browserView.goForward();
	}

	/**
	 * Must run after each setContentView: it looks up fresh views and re-attaches listeners, which
	 * is why onConfigurationChanged calls it again after re-inflating.
	 */
	private void initViews() {
		browserView = findViewById(R.id.webview);
		browserView.setActivity(this);

		progressBar = findViewById(R.id.loading_progressBar);
		urlInput = findViewById(R.id.goUrl);
		urlInput.setOnEditorActionListener((v, actionId, event) -> onUrlEntered(v, actionId, event));

		ImageView backButton = findViewById(R.id.ibBack);
		backButton.setOnClickListener(view -> onBackClicked(view));
		ImageView forwardButton = findViewById(R.id.ibForward);
		forwardButton.setOnClickListener(view -> onForwardClicked(view));
		// Gives the view the buttons it makes clickable or not as history changes.
		browserView.setNavigationButtons(backButton, forwardButton);
	}

	private void onWarningOk(DialogInterface dialog, int which) {
		dialog.cancel();
		// Stores the flag showWarningDialog checks, so the warning stops after one OK.
		Prefs.setBoolean(this, "WARING_DISPLAY", true);
	}

	private void onWarningCancel(DialogInterface dialog, int which) {
		dialog.cancel();
		// Force to close activity
		finish();
	}

	/**
	 * Cancel sets no flag but closes the activity, so the warning appears again next launch until
	 * OK is chosen.
	 */
	private void showWarningDialog() {
		if (Prefs.getBoolean(this, "WARING_DISPLAY", false)) {
			return;
		}

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setMessage(R.string.warning_internet_user);
		alertBuilder.setCancelable(false);
		alertBuilder.setIcon(android.R.drawable.stat_sys_warning);
		alertBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> onWarningOk(dialog, which));
		alertBuilder.setNegativeButton(android.R.string.cancel, (dialog, which) -> onWarningCancel(dialog, which));
		Dialog warningDialog = alertBuilder.create();
		if (!isFinishing()) {
			warningDialog.show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reads the typed text and current URL from the old views, re-inflates and re-binds, then
		// restores both; the page reloads, and a null URL makes that a no-op.
		super.onConfigurationChanged(newConfig);
		String txtUrl = urlInput.getText().toString();
		String currentPage = browserView.getUrl();
		setContentView(R.layout.activity_private_brower);
		initViews();
		urlInput.setText(txtUrl);
		browserView.loadUrlOrSearch(currentPage);
	}

	/********************************************************************************************/
	// LIFE CYCLE
	/********************************************************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes
		// super.onCreate; failures are ignored.
		try {
			requestWindowFeature(Window.FEATURE_LEFT_ICON);
		} catch (Exception ex) {
		}

		super.onCreate(savedInstanceState);
		canAskReview = true;
		minReviewCount = 2;
		bannerVisible = false;
		canShowAds = false;
		setContentView(R.layout.activity_private_brower);

		initViews();
		browserView.loadUrlOrSearch("https://www.google.com");

		loadInterstitial();
        UpdateManager.checkForUpdate(this, getAppName());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_private_brower, menu);

		MenuItem mnuRateNow = menu.findItem(R.id.mnuRateNow);
		mnuRateNow.setVisible(!AppUtils.isRated(this));

		return true;
	}

	@Override
	public void onDestroy() {
		try {
			// Any exception skips the remaining steps, including files not yet deleted, but
			// super.onDestroy still runs.
			browserView.clearData();
			String[] files = this.fileList();
			if (files != null) {
				for (String file : files) {
					this.deleteFile(file);
				}
			}
		} catch (Exception ex) {
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks web history while there is some; otherwise the parent handles the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && browserView.canGoBack()) {
			if (!browserView.canGoBack()) {
				return super.onKeyDown(keyCode, event);
			}

			browserView.stopLoading();
			browserView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			urlInput.setText("http://");
			browserView.loadUrlOrSearch("http://www.google.com");
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == R.id.mnuRateNow) {
			UiHelper.rateApp(this);
		} else if (item.getItemId() == R.id.mnuShareApp) {
			shareApp();
		}

		return true;
	}

	@Override
	public void onResume() {
		// The inherited resumed flag is tested before super.onResume runs; the warning is offered
		// only while it is false.
		if (!resumed) {
			showWarningDialog();
		}

		super.onResume();

		// Already requested permission?
		if (permissionsRequested) {
			return;
		}

		// Request permissions
		requestAppPermissions(new PermissionType[]{PermissionType.INTERNET, PermissionType.ACCESS_NETWORK_STATE,
				PermissionType.ACCESS_FINE_LOCATION, PermissionType.ACCESS_COARSE_LOCATION,
				PermissionType.CLEAR_APP_CACHE});
		permissionsRequested = true;
	}

	/**
	 * Shows the action-bar menu as a popup with the same rate-item rule and routes clicks to
	 * onOptionsItemSelected.
	 */
	public void openMenu(View view) {
		PopupMenu popup = new PopupMenu(this, view);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_private_brower, popup.getMenu());

		MenuItem mnuRateNow = popup.getMenu().findItem(R.id.mnuRateNow);
		mnuRateNow.setVisible(!AppUtils.isRated(this));

		popup.setOnMenuItemClickListener(item -> onOptionsItemSelected(item));
		popup.show();
	}

	public void onPageUrlChanged(String newValue) {
		urlInput.setText(newValue);
	}

	/**
	 * Called with 0 to 100 from the view's chrome client; at 100 the bar is hidden, and showing it
	 * again is left to onPageStarted.
	 */
	public void onProgressChanged(int progress) {
		progressBar.setProgress(progress);

		if (progress == 100) {
			this.setProgressVisible(false);
		}
	}

	@SuppressWarnings("unused")
	public void search(View v) {
		browserView.loadUrlOrSearch(urlInput.getText().toString());
		try {
			browserView.requestFocus();
		} catch (Exception ex) {
		}
	}

	/**
	 * Does nothing until initViews has found progressBar.
	 */
	public void setProgressVisible(boolean value) {
		System.out.println("Main.setProgressTitleVisible()=====" + value);
		if (progressBar == null)
			return;

		progressBar.setVisibility(value ? View.VISIBLE : View.GONE);
	}
}
