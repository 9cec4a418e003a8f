/*
 * Robolectric tests that start ad-showing activities, advance the paused main looper's clock and
 * then check two things: the static load-state fields of StartAppAdsActivity, and the ad views
 * placed in the top or bottom containers. The nested subclasses make the activities constructible
 * by returning fixed strings. They enable ads in instance initializers, which run before
 * Robolectric calls onCreate. The state fields are static and outlive each test, so every test
 * starts from the -1 values set in resetAdStates.
 */
package com.quanotra.basemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.quanotra.basemodule.activities.AdPosition;
import com.quanotra.basemodule.activities.StartAppAdsActivity;
import com.quanotra.basemodule.nativead.NativeAdvanceRecyleListMainActivity;
import com.quanotra.privatebrowser.AppMainActivity;
import com.quanotra.privatebrowser.PrivateBrowserMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import common.Prefs;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A caller's splash screen, showing the Facebook banner on top.
     */
    public static class Splash extends SplashScreenActivity {
        {
            canShowAds = true;
            // ON_TOP is why the splash test looks for the Facebook AdView in topAdContainer rather
            // than the bottom one.
            adPosition = AdPosition.ON_TOP;
        }

        public String getAppId() { return "app"; }
        public String getAppName() { return "app"; }
        public String getPrivacyPolicyUrl() { return ""; }
        public String getAppVersionName() { return "1"; }
        /**
         * Left empty so navigation changes do nothing during these tests.
         */
        public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) { }
    }

    public static class NativeList extends NativeAdvanceRecyleListMainActivity {
        public String getAppId() { return "app"; }
        public String getAppName() { return "app"; }
        public String getPrivacyPolicyUrl() { return ""; }
        public String getAppVersionName() { return "1"; }
        public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) { }
    }

    public static class BannerActivity extends AppMainActivity {
        {
            canShowAds = true;
        }
    }

    @Before
    public void resetAdStates() {
        StartAppAdsActivity.splashAppOpenState = -1;
        StartAppAdsActivity.splashNativeState = -1;
        StartAppAdsActivity.bannerState = -1;
        StartAppAdsActivity.appOpenState = -1;
        StartAppAdsActivity.nativeState = -1;
    }

    private static void waitSeconds(int seconds) {
        // idleFor moves the looper clock forward and runs every task due within that span, so
        // delayed checks fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void splashShowsFacebookAdsAndFinishesOnceTheyAreReady() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        waitSeconds(1);
        assertEquals(1, StartAppAdsActivity.splashInterstitialState);
        assertEquals(1, StartAppAdsActivity.splashBannerState);
        assertTrue(splash.topAdContainer.getChildAt(0) instanceof AdView);
        // Back is pressed while the app-open and native states are still -1, and the splash is
        // expected to stay open.
        splash.onBackPressed();
        waitSeconds(1);
        assertFalse(splash.isFinishing());

        // Marking the two remaining ads ready lets the next check finish the splash and reset the
        // interstitial state to -1.
        StartAppAdsActivity.splashAppOpenState = 1;
        StartAppAdsActivity.splashNativeState = 1;
        waitSeconds(2);
        assertTrue(splash.isFinishing());
        assertEquals(-1, StartAppAdsActivity.splashInterstitialState);
    }

    @Test
    public void splashFinishesAfterTheSixthCheck() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // At 11 s the splash must still be open and at 12 s closed, which fits a check every two
        // seconds with the sixth at 12 s.
        waitSeconds(11);
        assertFalse(splash.isFinishing());
        waitSeconds(1);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void nativeAdListShowsTheLoadedAdsInItsContainer() {
        NativeList activity = Robolectric.setupActivity(NativeList.class);
        waitSeconds(1);
        // The RecyclerView is expected as the first child of the container view, holding five
        // items.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(1, StartAppAdsActivity.nativeState);
    }

    @Test
    public void admobBannerShowsInTheBottomContainer() {
        BannerActivity activity = Robolectric.setupActivity(BannerActivity.class);
        waitSeconds(1);
        ViewGroup bottom = activity.bottomAdContainer;
        assertTrue(bottom.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // The banner is expected to be 50 dp tall in pixels: 50 at density 1.0, 100 at density
        // 2.0.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), bottom.getChildAt(0).getLayoutParams().height);
        assertEquals(1, StartAppAdsActivity.bannerState);
    }

    @Test
    public void appOpenAdLoadsThenShowsWhenTheAppComesBack() {
        // Marks the first-run warning as seen so its dialog is not shown on this start.
        Prefs.setBoolean(RuntimeEnvironment.getApplication(), "WARING_DISPLAY", true);
        ActivityController<PrivateBrowserMain> controller = Robolectric.buildActivity(PrivateBrowserMain.class).setup();
        // Each pause-stop-restart-resume cycle stands for the app leaving and returning: the first
        // must load the app-open ad, and the second must show it and log "shown" under the
        // AppOpenAd tag.
        controller.pause().stop().restart().resume();
        waitSeconds(1);
        assertEquals(1, StartAppAdsActivity.appOpenState);
        controller.pause().stop().restart().resume();
        waitSeconds(1);
        assertEquals("shown", ShadowLog.getLogsForTag("AppOpenAd").get(0).msg);
    }
}
