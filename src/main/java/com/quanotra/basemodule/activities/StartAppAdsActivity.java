/*
 * Base activity that frames each subclass's screen between a top and a bottom ad container and
 * holds ad state shared across activities. onCreate sets the frame layout and finds the
 * containers. After that, setContentView and findViewById are redirected into the content area, so
 * subclass layouts replace its children. Ad subclasses write the static state fields,
 * currentActivityName records the activity in front, and finish calls releaseAds so subclasses can
 * clean up. The activity also observes its own lifecycle and installs a crash handler.
 */
package com.quanotra.basemodule.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.Openable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.quanotra.basemodule.MyApplication;
import com.quanotra.basemodule.R;

import crash.CrashHandler;
import util.Utils;

public abstract class StartAppAdsActivity extends LocationActivity implements DefaultLifecycleObserver, NavController.OnDestinationChangedListener {

    /**
     * Shared by all activities in the process; -1 is both the starting value and the value that
     * releaseAds in the subclasses restores.
     */
    public static int interstitialState = -1;
    public static int bannerState = -1;
    public static int appOpenState = -1;
    public static int nativeState = -1;
    public static int rewardedState = -1;
    public static int splashInterstitialState = -1;
    public static int splashBannerState = -1;
    public static int splashAppOpenState = -1;
    public static int splashNativeState = -1;
    public static int splashRewardedState = -1;
    public static int startAppInterstitialState = -1;
    public static int startAppBannerState = -1;
    public static String currentActivityName;
    /**
     * bannerFormatValue is used when a banner is refreshed, and adFormat when it is first shown.
     */
    public int bannerFormatValue = 1;
    public boolean bannerVisible;
    public boolean canShowAds;
    public boolean adsLoading;
    public FrameLayout contentLayout;
    public String activityTag = "";
    public FrameLayout topAdContainer;
    public FrameLayout bottomAdContainer;
    /**
     * Read in onCreate, so a subclass must set it before calling super.onCreate; 35 selects the
     * variant layout.
     */
    protected int layoutVariant = -1;
    protected boolean resumed;
    protected int adFormat = 1;
    /**
     * Also read during onCreate to reveal the matching container; NONE leaves both containers as
     * they are.
     */
    public AdPosition adPosition = AdPosition.NONE;
    private Fragment currentFragment;

    private View addViewToContainer(ViewGroup adContainer,
                                    View adView,
                                    AdPosition requiredAdPosition,
                                    boolean beforeContent) {

        if (adView == null) {
            Utils.logMessage(this, false, "AddingOnTop", "Adding on top view is null.");
            return null;
        }

        if (adContainer == null) {
            return null;
        }
        // The container holds one ad at a time. The view is first detached from any earlier
        // parent, because Android refuses to add a view that already has one.
        adContainer.removeAllViews();

        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adContainer.addView(adView);
        runOnUiThread(() -> refreshContainer(adContainer));
        return adView;

    }


    private static void refreshContainer(ViewGroup layout) {
        layout.postInvalidate();
        layout.requestLayout();
    }

    protected View addBottomAdView(View adView, boolean adAdded) {
        return addViewToContainer(bottomAdContainer, adView, AdPosition.ON_BOTTOM, adAdded);
    }

    protected View addTopAdView(View adView, boolean adAdded) {
        return addViewToContainer(topAdContainer, adView, AdPosition.ON_TOP, adAdded);
    }

    /**
     * Positions other than ON_TOP and ON_BOTTOM add nothing.
     */
    public void addAdView(View view, AdPosition adPosition, boolean beforeContent) {
        if (adPosition == AdPosition.ON_TOP) {
            addTopAdView(view, beforeContent);
        } else if (adPosition == AdPosition.ON_BOTTOM) {
            addBottomAdView(view, beforeContent);
        }
    }

    public void releaseAds() {
    }

    public abstract String getAppId();

    public abstract String getPrivacyPolicyUrl();

    public View findActivityViewById(int id) {
        return super.findViewById(id);
    }

    public abstract String getAppName();

    public void loadSplashAds() {
    }

    public abstract String getAppVersionName();

    /**
     * Casts without checking, so the application must be MyApplication; reading the flag also
     * clears it.
     */
    public boolean wasInBackground() {
        return ((MyApplication) getApplication()).consumeAppOpenAdFlag();
    }

    public void inflateLayout(int layout) {
        View v;
        try {
            // Inflated against contentLayout for its layout parameters but not attached;
            // loadLayout attaches it. The catch also covers failures inside loadLayout.
            v = getLayoutInflater().inflate(layout, contentLayout, false);
            loadLayout(v);
        } catch (Exception e) {
            Utils.logMessage(this, true, "Error: adding on middle", "Layout not find with layoutId, please check.");
            return;
        }
    }


    public void showBanner(int format) {
    }

    public void refreshBanner() {
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // While a content area exists, lookups search only the subclass layout; views of the frame
        // itself need findActivityViewById.
        if (contentLayout == null) {
            return super.findViewById(id);
        }
        return (T) contentLayout.findViewById(id);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so each subclass's releaseAds frees its ads whenever the
        // activity closes.
        releaseAds();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        return NavigationUI.navigateUp(Navigation.findNavController(this, R.id.content), (Openable) null) || super.onSupportNavigateUp();
    }

    public void loadLayout(View view) {
        // Without a content area, as with layoutVariant 35, the view is dropped silently.
        if (contentLayout == null) {
            return;
        }
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
        }
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        contentLayout.postInvalidate();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = R.layout.base_main;
        if (layoutVariant == 35) {
            layoutId = R.layout.base_main_variant;
        }
        // super is used because setContentView here is redirected into the content area, which
        // does not exist yet.
        super.setContentView(layoutId);
        topAdContainer = super.findViewById(R.id.topAds);
        bottomAdContainer = super.findViewById(R.id.bottomAds);

        // The variant layout leaves contentLayout null unless a subclass assigns it. Until then,
        // setContentView calls do nothing and findViewById searches the whole window.
        if (layoutVariant != 35) {
            contentLayout = super.findViewById(R.id.content);
        }

        try {
            getLifecycle().addObserver(this);
        } catch (Exception ex) {
        }

        // Replaces the process-wide default handler on every create, so the handler of the most
        // recently created activity is the one in use.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        if (adPosition == AdPosition.ON_BOTTOM) {
            bottomAdContainer.setVisibility(View.VISIBLE);
        } else if (adPosition == AdPosition.ON_TOP) {
            topAdContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity in front; releaseAds resets the shared ad states only from it.
        currentActivityName = getClass().getName();
        if (!resumed) {
            resumed = true;
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void setContentView(int layoutId) {
        // Subclass layouts go into the content area instead of replacing the frame that holds the
        // ad containers.
        inflateLayout(layoutId);
    }

    @Override
    public void setContentView(View view) {
        loadLayout(view);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }
}
