/*
 * Robolectric tests for the browser's main activity that drive its address bar, buttons, menus,
 * dialogs and WebView callbacks, then read the results from Robolectric shadows. The shadow
 * WebView gives loaded URLs and history calls, the shadow activity gives started intents and
 * permission requests, and ShadowDialog and ShadowToast give what the user would see. Every test
 * begins from start(), which the @Before method calls after marking the first-run warning as seen.
 * Tests that need a fresh activity call start() again; this replaces all four fields, so
 * references taken earlier still point at the old activity. The dialog helpers treat a dismissed
 * dialog as none.
 */
package com.quanotra.privatebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.quanotra.basemodule.activities.StartAppAdsActivity;
import com.quanotra.privatesurfing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import common.AppUtils;
import common.Prefs;

@RunWith(RobolectricTestRunner.class)
public class PrivateBrowserMainTest {

    private ActivityController<PrivateBrowserMain> controller;
    private PrivateBrowserMain activity;
    private PrivateBrowserView browser;
    private ShadowWebView web;

    @Before
    public void startWithWarningAccepted() {
        Prefs.setBoolean(RuntimeEnvironment.getApplication(), "WARING_DISPLAY", true);
        start();
    }

    private void start() {
        controller = Robolectric.buildActivity(PrivateBrowserMain.class).setup();
        activity = controller.get();
        browser = activity.findViewById(R.id.webview);
        // The shadow is taken once per start, so it belongs to this activity's WebView; after
        // rotation a new WebView needs its own shadowOf.
        web = shadowOf(browser);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText urlField() {
        return activity.findViewById(R.id.goUrl);
    }

    private WebViewClient client() {
        return web.getWebViewClient();
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ShadowDialog keeps the last dialog even after it closes, so a closed one is reported as
        // null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void click(int button) {
        // Needs a showing dialog, otherwise dialog() is null and this throws; button1 is the
        // positive button and button2 the negative one.
        dialog().findViewById(button).performClick();
        idle();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void firstRunWarningOkIsRememberedAndCancelCloses() {
        assertNull(dialog());
        // Clearing the flag makes the next start show the first-run warning.
        Prefs.setBoolean(activity, "WARING_DISPLAY", false);
        start();
        assertEquals(activity.getString(R.string.warning_internet_user), message(dialog()));
        // The negative button is expected to close the app; on a second fresh start, the positive
        // one is expected to store the flag as true.
        click(android.R.id.button2);
        assertTrue(activity.isFinishing());

        start();
        click(android.R.id.button1);
        assertTrue(Prefs.getBoolean(activity, "WARING_DISPLAY", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void addressBarLoadsUrlsAndSearchesAndShowsEachPageUrl() {
        urlField().setText("www.example.com");
        urlField().onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://www.example.com", web.getLastLoadedUrl());

        urlField().setText("private browsing");
        activity.search(null);
        // Search text goes to Google with the space encoded as %20.
        assertEquals("http://www.google.com/search?q=private%20browsing", web.getLastLoadedUrl());

        // Each started page is expected to be written back into the address bar.
        client().onPageStarted(browser, "https://example.org/", null);
        assertEquals("https://example.org/", urlField().getText().toString());
    }

    @Test
    public void navigationButtonsBackKeyAndSearchKey() {
        // Two history entries make both back and forward possible, so each button click is counted
        // once.
        web.pushEntryToHistory("https://a.example/");
        web.pushEntryToHistory("https://b.example/");
        activity.findViewById(R.id.ibBack).performClick();
        activity.findViewById(R.id.ibForward).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getGoForwardInvocations());

        // The back key is expected to be consumed, returning true, and to go back in the WebView.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, web.getGoBackInvocations());

        activity.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        assertEquals("http://", urlField().getText().toString());
        assertEquals("http://www.google.com", web.getLastLoadedUrl());
    }

    @Test
    public void progressBarFollowsThePageLoad() {
        ProgressBar bar = activity.findViewById(R.id.loading_progressBar);
        client().onPageStarted(browser, "https://example.org/", null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Progress under 100 is copied into the bar; 100 hides it, as do onPageFinished and
        // onReceivedError.
        shadowOf(browser).getWebChromeClient().onProgressChanged(browser, 40);
        assertEquals(40, bar.getProgress());
        shadowOf(browser).getWebChromeClient().onProgressChanged(browser, 100);
        assertEquals(View.GONE, bar.getVisibility());

        client().onPageStarted(browser, "https://example.org/", null);
        client().onPageFinished(browser, "https://example.org/");
        assertEquals(View.GONE, bar.getVisibility());

        client().onPageStarted(browser, "https://example.org/", null);
        client().onReceivedError(browser, -2, "host lookup", "https://example.org/");
        assertEquals(View.GONE, bar.getVisibility());
        // The error toast is expected to read "Error: " followed by the description passed to
        // onReceivedError.
        assertEquals("Error: host lookup", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Records the last answer given to the handler, so a test can tell which dialog button led to
     * proceed and which to cancel; reusing one handler overwrites the field.
     */
    private static class RecordingHandler extends SslErrorHandler {
        String answer;

        @Override
        public void proceed() {
            answer = "proceed";
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    @Test
    public void sslErrorDialogAsksWithTheErrorsMessage() {
        // Allowing back lets the test see that cancelling also goes back one page, counted below.
        web.setCanGoBack(true);
        SslCertificate certificate = new SslCertificate("example.org", "CA", "", "");
        RecordingHandler handler = new RecordingHandler();
        client().onReceivedSslError(browser, handler, new SslError(SslError.SSL_EXPIRED, certificate, "https://example.org/"));
        // For an expired certificate the message is expected to be msg3, msg6 and a question mark,
        // joined without spaces.
        assertEquals(activity.getString(R.string.ssl_certificate_msg3) + activity.getString(R.string.ssl_certificate_msg6) + "?",
                message(dialog()));
        click(android.R.id.button1);
        assertEquals("proceed", handler.answer);

        client().onReceivedSslError(browser, handler, new SslError(SslError.SSL_UNTRUSTED, certificate, "https://example.org/"));
        assertTrue(message(dialog()).startsWith(activity.getString(R.string.ssl_certificate_msg2)));
        click(android.R.id.button2);
        assertEquals("cancel", handler.answer);
        assertEquals(1, web.getGoBackInvocations());

        RecordingHandler dismissed = new RecordingHandler();
        client().onReceivedSslError(browser, dismissed, new SslError(SslError.SSL_UNTRUSTED, certificate, "https://example.org/"));
        // Cancelling the dialog must answer cancel, just as the negative button does.
        dialog().cancel();
        idle();
        assertEquals("cancel", dismissed.answer);
    }

    private boolean override(String url) {
        // Builds a main-frame GET request with a user gesture for the shouldOverrideUrlLoading
        // overload that takes a WebResourceRequest; only getUrl varies.
        return client().shouldOverrideUrlLoading(browser, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        });
    }

    @Test
    public void linksForOtherAppsOpenAnIntentOrAMessage() {
        // A mailto link is expected to be handled by starting an activity with the link as data
        // and returning true; an https link stays in the WebView and returns false.
        assertTrue(override("mailto:me@example.org"));
        assertEquals("mailto:me@example.org", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(override("https://example.org/page"));

        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents
        // nothing resolves, so tel: must end in the error toast and false.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(override("tel:123"));
        assertEquals(activity.getString(R.string.error_not_app_found_for_this), ShadowToast.getTextOfLatestToast());
    }

    private ListView popupMenu() {
        activity.openMenu(activity.findViewById(R.id.ibBack));
        idle();
        // The popup is the last window added to the window manager; the loop descends through
        // first children until it reaches the ListView.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View popup = windows.get(windows.size() - 1);
        while (!(popup instanceof ListView)) {
            popup = ((ViewGroup) popup).getChildAt(0);
        }
        return (ListView) popup;
    }

    private Menu optionsMenu() {
        // A new RoboMenu is built on each call, so item visibility reflects the activity's state
        // at that moment.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void menusShareTheAppAndHideRateNowOnceRated() {
        ListView popup = popupMenu();
        assertEquals(2, popup.getCount());
        // Item 1 is expected to share the app through a chooser whose inner intent carries text
        // with the app name and the store link.
        popup.performItemClick(null, 1, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("'Private Browser'"));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.quanotra.privatesurfing"));

        Menu menu = optionsMenu();
        assertTrue(menu.findItem(R.id.mnuRateNow).isVisible());
        activity.onOptionsItemSelected(menu.findItem(R.id.mnuRateNow));
        assertEquals("market://details?id=com.quanotra.privatesurfing", shadowOf(activity).getNextStartedActivity().getDataString());
        // After rating, Rate now is expected to be hidden from the options menu, and the popup
        // drops from two items to one.
        assertFalse(optionsMenu().findItem(R.id.mnuRateNow).isVisible());
        assertEquals(1, popupMenu().getCount());
    }

    @Test
    public void removeAdsOpensThePaidVersionOrShowsTheError() {
        activity.removeAds(null);
        assertEquals("market://details?id=com.quanotra.privatesurfing.pro", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity.getApplication()).checkActivities(true);
        // Once no activity can resolve the store link, a dialog is expected instead of the store
        // page.
        activity.removeAds(null);
        assertNotNull(dialog());
    }

    @Test
    public void userAgentPreferenceAppliesAtStartAndOnChange() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        preferences.edit().putString("user_agent", "Agent/1").commit();
        // A value saved before start must be applied at start; one saved afterwards must apply at
        // once, without a restart.
        start();
        assertEquals("Agent/1", browser.getSettings().getUserAgentString());
        preferences.edit().putString("user_agent", "Agent/2").commit();
        assertEquals("Agent/2", browser.getSettings().getUserAgentString());
    }

    @Test
    public void destroyClearsTheBrowsersDataAndTheAppsFiles() throws Exception {
        // A file is created so the assertion on an empty fileList shows that destroy deletes the
        // app's files.
        new File(activity.getFilesDir(), "visited").createNewFile();
        controller.pause().stop().destroy();
        assertTrue(web.wasClearCacheCalled() && web.wasClearFormDataCalled() && web.wasClearHistoryCalled());
        assertEquals(0, activity.fileList().length);
    }

    @Test
    public void permissionsAreAskedOnTheFirstResumeOnly() {
        assertEquals(Arrays.asList("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                        "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.CLEAR_APP_CACHE"),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        shadowOf(activity).grantPermissions("android.permission.INTERNET");
        // After a grant and a pause-resume cycle, the recorded request is expected to still be the
        // five-permission one from the first resume.
        controller.pause().resume();
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void backAsksForAReviewEverySecondTimeThenExits() {
        Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quanotra.privatesurfing"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(storePage, ShadowResolveInfo.newResolveInfo("Store", "store.app", "store.app.Store"));
        // On this first back press no review dialog is expected and the app finishes; on the fresh
        // start below, the dialog is expected and the app stays open.
        activity.onBackPressed();
        assertNull(dialog());
        assertTrue(activity.isFinishing());

        start();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.review_message), message(dialog()));
        assertFalse(activity.isFinishing());
        click(android.R.id.button1);
        // The positive button is expected to mark the app as rated, after which back exits
        // directly.
        assertTrue(AppUtils.isRated(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationKeepsTheTypedTextAndReloadsThePage() {
        browser.loadUrlOrSearch("https://example.org/");
        urlField().setText("typed");
        // Passing a copy of the current configuration triggers the activity's rebuild without a
        // real rotation.
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        PrivateBrowserView newBrowser = activity.findViewById(R.id.webview);
        // The WebView is expected to be a new instance that reloads the last URL while the typed
        // text survives, and its client must still drive the progress bar.
        assertTrue(newBrowser != browser);
        assertEquals("typed", urlField().getText().toString());
        assertEquals("https://example.org/", shadowOf(newBrowser).getLastLoadedUrl());
        shadowOf(newBrowser).getWebViewClient().onPageStarted(newBrowser, "https://example.org/", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_progressBar).getVisibility());
    }

    @Test
    public void interstitialLoadsAtStart() {
        // The static state is reset after the @Before start, so the second start alone must set it
        // to 1.
        StartAppAdsActivity.interstitialState = -1;
        start();
        assertEquals(1, StartAppAdsActivity.interstitialState);
    }

    @Test
    public void uncaughtExceptionGoesThroughCrashHandlerToThePreviousHandler() {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        // The recording handler is installed before start so the activity's crash handler finds it
        // as the previous one and passes the throwable on.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn[0] = throwable);
        try {
            start();
            RuntimeException crash = new RuntimeException("crash on the main thread");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(), crash);
            assertSame(crash, handedOn[0]);
            assertEquals(Log.ERROR, ShadowLog.getLogsForTag("CrashHandler").get(0).type);
        } finally {
            // Restores the JVM-wide handler so it does not leak into later tests.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
