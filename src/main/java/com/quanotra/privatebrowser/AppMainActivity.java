/*
 * Main activity base that supplies app-level strings from resources to its parent ad activity,
 * ignores navigation changes, places the ad at the bottom and, on each create, stores false under
 * the app-open key built from this activity's name.
 */
package com.quanotra.privatebrowser;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.quanotra.basemodule.activities.AdMobAdsActivity;
import com.quanotra.basemodule.activities.AdPosition;
import com.quanotra.privatesurfing.R;

import common.Prefs;

public class AppMainActivity extends AdMobAdsActivity {

    @Override
    public String getAppId() {
        return getString(R.string.admob_app_open);
    }

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return getString(R.string.admob_banner_id);
    }

    @Override
    public String getAppVersionName() {
        return getString(R.string.admob_fullscr_id);
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place when the parent's
        // onCreate runs.
        adPosition = AdPosition.ON_BOTTOM;
        super.onCreate(savedInstanceState);

        Prefs.setBoolean(this, "APP_OPEN_" + getLocalClassName(), false);
    }
}
