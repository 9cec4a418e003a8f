/*
 * WebView subclass that turns typed text into URLs or search queries, enables JavaScript, DOM
 * storage, zoom and geolocation, turns off caching and form saving, and applies the user-agent
 * preference, updating it when that preference changes. Its BrowserClient reports page start,
 * finish and errors to the hosting PrivateBrowserMain, which it assumes is the context, and hands
 * video, mail, phone and vnd links to other apps. Certificate errors go to a dialog that proceeds
 * or cancels. The pageLoading and redirecting flags, shared between shouldOverrideUrlLoading and
 * onPageFinished, keep the progress bar up through redirects.
 */
package com.quanotra.privatebrowser;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.quanotra.privatesurfing.R;

import common.AppUtils;
import helpers.LogHelper;
import helpers.UiHelper;

public class PrivateBrowserView extends WebView implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * redirecting is set when a navigation is overridden before the current page finished;
	 * onPageFinished then clears it instead of hiding the progress bar.
	 */
	public boolean pageLoading, redirecting;
	/**
	 * Set from getContext in init and replaced by setActivity; code below casts it to
	 * PrivateBrowserMain.
	 */
	private Context context;
	/**
	 * Set only when init sees an Activity context; the page callbacks use it, so they depend on
	 * that case.
	 */
	private PrivateBrowserMain activity;

	private ImageView backButton;
	private ImageView forwardButton;

	/*
	 * constructor
	 */
	public PrivateBrowserView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	private static void proceedSsl(SslErrorHandler handler, DialogInterface dialog, int id) {
		handler.proceed();
	}

	/**
	 * Cancels the load, then clicks the back button to return to the previous page; a click
	 * failure is ignored.
	 */
	private void cancelSsl(SslErrorHandler handler, DialogInterface dialog, int id) {
		handler.cancel();
		try {
			backButton.callOnClick();
		} catch (Exception ex) {
		}
	}

	private void showSslErrorDialog(WebView view, SslErrorHandler handler, SslError error) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// General message by default, replaced for the four listed error kinds; every case then
		// gets the same suffix and a question mark.
		String message = context.getString(R.string.ssl_certificate_msg1);
		switch (error.getPrimaryError()) {
		case SslError.SSL_NOTYETVALID:
			message = context.getString(R.string.ssl_certificate_msg5);
			break;
		case SslError.SSL_IDMISMATCH:
			message = context.getString(R.string.ssl_certificate_msg4);
			break;
		case SslError.SSL_EXPIRED:
			message = context.getString(R.string.ssl_certificate_msg3);
			break;
		case SslError.SSL_UNTRUSTED:
			message = context.getString(R.string.ssl_certificate_msg2);
			break;
		default:
			break;
		}
		message += context.getString(R.string.ssl_certificate_msg6) + "?";

		builder.setTitle(context.getString(R.string.ssl_certificate_title));
		builder.setMessage(message);
		builder.setPositiveButton(context.getString(R.string.btn_continue), (dialog, which) -> proceedSsl(handler, dialog, which));
		builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> cancelSsl(handler, dialog, which));
		// Dismissing with back also cancels the load.
		builder.setOnCancelListener(dialog -> handler.cancel());
		Dialog sslDialog = builder.create();
		// On a finishing activity, or if show throws, the load is cancelled at once rather than
		// left waiting for an answer.
		if (!((PrivateBrowserMain)context).isFinishing()) {
			try {
				sslDialog.show();
			} catch (Exception ex) {
				Log.e(PrivateBrowserView.class.getName(), ex.getLocalizedMessage());
				handler.cancel();
			}
		} else {
			handler.cancel();
		}
	}

	/**
	 * Each step has its own try, so one failure is logged and the rest still run.
	 */
	public void clearData() {
		LogHelper.log(context, "CacheClear", "PrivateBrowserView.ClearData()", false);
		System.out.println();

		// Clear cache
		try {
			clearCache(true);
		} catch (Exception ex) {
			LogHelper.log(context, "CacheClear", ex.getMessage() + "  Clear cache error", false);
		}

		// Clear form data
		try {
			clearFormData();
		} catch (Exception ex) {
			LogHelper.log(context, "CacheClear", ex.getMessage() + "  Clear form dataerror", false);
		}

		// Clear History
		try {
			clearHistory();
		} catch (Exception ex) {
			LogHelper.log(context, "CacheClear", ex.getMessage() + "  Clear History error", false);
		}

		try {
			clearMatches();
		} catch (Exception ex) {
			LogHelper.log(context, "CacheClear", ex.getMessage() + "  Clear Matches error", false);
		}
	}

	/*
	 * load specified url
	 */
	protected void loadUrlOrSearch(String url) {
		// A null URL, as when no page had loaded before a configuration change, does nothing.
		if (url == null) {
			return;
		}

		// search for the text when it is not a url
		if (!url.contains("://") && !url.startsWith("www")) {
			url = "http://www.google.com/search?q=" + Uri.encode(url);
		}

		// use http when not specificed explicitly
		if (url.startsWith("www")) {
			url = "http://" + url;
		}

		loadUrl(url);
	}

	public void setNavigationButtons(ImageView back, ImageView forward) {
		this.backButton = back;
		this.forwardButton = forward;
	}

	protected void init() {
		// store context
		this.context = getContext();

		// Only an Activity context is cast, and the cast assumes it is PrivateBrowserMain.
		if (this.context instanceof Activity) {
			activity = (PrivateBrowserMain) context;

			activity.setProgressBarIndeterminate(true);
			activity.setProgressBarIndeterminateVisibility(true);

			activity.setProgressBarIndeterminate(false);
		}

		// get settings
		WebSettings settings = getSettings();

		// enable DOM storage
		settings.setDomStorageEnabled(true);

		// allow file access
		settings.setAllowFileAccess(true);

		// enable javascript
		settings.setJavaScriptEnabled(true);

		// allow javascript to open window
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		// set cache mode
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// zoom
		settings.setBuiltInZoomControls(true);

		// geo location
		settings.setGeolocationEnabled(true);

		// Disable form save
		settings.setSaveFormData(false);

		settings.setLoadsImagesAutomatically(true);

		// init webview client
		setWebViewClient(new BrowserClient());

		// init chrome client
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				activity.onProgressChanged(newProgress);
			}
		});

		// Set user agent string from preferences.
		getSettings().setUserAgentString(PreferenceManager.getDefaultSharedPreferences(context).getString(
				context.getString(R.string.pref_user_agent), ""));

		// set preference change listener
		PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.webkit.WebView#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// draw text, if webview is being edited.
		if (isInEditMode()) {
			// Layout-editor preview only: draws a label at the centre, the shift by one halving
			// width and height.
			canvas.drawText("Devmode ", getWidth() >> 1, getHeight() >> 1,
					new Paint());
		} else {
			super.onDraw(canvas);
		}
	}

	/*
	 * preference change listener callback
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences arg0, String key) {
		// Only the user-agent key is handled; its stored value is re-read and applied.
		if (key.equals(context.getString(R.string.pref_user_agent))) {
			getSettings().setUserAgentString(PreferenceManager.getDefaultSharedPreferences(context).getString(key, ""));
		}
	}

	public void setActivity(PrivateBrowserMain activity) {
		// Replaces only the context; activity keeps whatever init set.
		this.context = activity;
	}

	public void setUserAgentString(String userAgent) {
		getSettings().setUserAgentString(userAgent);
	}

	/******************************************************************************/
	// PRIVATE INNER CLASS
	/******************************************************************************/

	private class BrowserClient extends WebViewClient {
		/**
		 * Clickable follows history, so a button does nothing when there is no page in that
		 * direction.
		 */
		private void updateNavButtons(WebView view) {
			backButton.setClickable(view.canGoBack());
			forwardButton.setClickable(view.canGoForward());
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// done loading
			super.onPageFinished(view, url);

			// Example: a link followed while page A still loads sets redirecting; A's finish only
			// clears it, and the next finish sets pageLoading and hides the bar.
			if (!redirecting) {
				pageLoading = true;
			}

			if (pageLoading && !redirecting) {
				activity.setProgressVisible(false);
			} else {
				redirecting = false;
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// loading has started
			super.onPageStarted(view, url, favicon);
			// Cleared on each start so an override during this load counts as a redirect.
			pageLoading = false;

			AppUtils.onPageLoadStarted(context);

			// update navbuttons
			((PrivateBrowserMain) context).runOnUiThread(() -> updateNavButtons(view));

			// show loading
			activity.setProgressVisible(true);

			// update url
			activity.onPageUrlChanged(url);

			try {
				view.requestFocus();
			} catch (Exception ex) {
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Toast.makeText(context, "Error: " + description, Toast.LENGTH_SHORT).show();
			activity.setProgressVisible(false);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// The load stays paused until the dialog calls proceed or cancel on the handler.
			showSslErrorDialog(view, handler, error);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			if (!pageLoading) {
				redirecting = true;
			}

			pageLoading = false;

			String url = request.getUrl().toString();
			// Video files and mailto, tel and vnd links open through ACTION_VIEW; if no app
			// handles it a message is shown and the WebView loads the URL itself.
			if (url.endsWith(".3gp") || url.endsWith(".mp4") || url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("vnd")) {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
				try {
					context.startActivity(intent);
					return true;
				} catch (ActivityNotFoundException ex) {
					UiHelper.showMessage(context, context.getString(R.string.error_not_app_found_for_this));
				}
			}

			return super.shouldOverrideUrlLoading(view, request);
		}
	}
}
