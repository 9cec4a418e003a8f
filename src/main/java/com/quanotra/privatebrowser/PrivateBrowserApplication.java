/*
 * Application subclass whose ad unit id is read from the app-open ad string resource.
 */
package com.quanotra.privatebrowser;

import com.quanotra.basemodule.MyApplication;
import com.quanotra.privatesurfing.R;

public class PrivateBrowserApplication extends MyApplication {

    @Override
    public String getAdUnitId() {
        return getString(R.string.admob_app_open);
    }
}
