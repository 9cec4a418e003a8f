package com.quanotra.basemodule.activities;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import util.Utils;

public class FacebookAdsInitializer implements AudienceNetworkAds.InitListener {

  /**
   * Overwritten by each initialize call with the application context, so no activity is kept.
   */
  private static Context appContext;

  /**
   * Runs on every FacebookAdsActivity creation.
   */
  static void initialize(Context context) {
    appContext = context.getApplicationContext();
    AudienceNetworkAds.buildInitSettings(context)
        .withInitListener(new FacebookAdsInitializer())
        .initialize();
  }

  @Override
  public void onInitialized(AudienceNetworkAds.InitResult result) {
    Utils.logMessage(appContext, false, "FBAudienceNetwork", result.getMessage());
  }
}
