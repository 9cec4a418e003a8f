/*
 * Receives GPS fixes and keeps the latest one, with its latitude and longitude, in static fields
 * shared by every instance. On the first resume of an instance it starts updates if
 * requestingLocationUpdates is set and fine location is granted, or asks for the permission if it
 * is missing. The answer arrives in onRequestPermissionsResult under request code 34. Updates stop
 * on pause, stop and destroy. The requesting flag, last location and time string are carried
 * through the saved instance state.
 */
package com.quanotra.basemodule.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quanotra.basemodule.R;

import java.text.DateFormat;
import java.util.Date;

import util.Dialogs;

class LocationActivity extends BaseActivity {

  private static final String TAG = "f";
  /**
   * Static, so a fix received in one activity is seen by every subclass until a newer one arrives.
   */
  protected static Location lastLocation;
  protected static double lastLatitude;
  protected static double lastLongitude;
  /**
   * Only read in this class and set from restored state or by subclasses; while it is false,
   * granting the permission does not start updates.
   */
  protected boolean requestingLocationUpdates = false;
  private boolean resumedInitialized;
  private boolean permissionRequestedThisResume;
  private String lastUpdatedTimeString = "";
  private boolean settingsDeclined;

  private void showErrorDialog(int errorMessageId) {
    Dialogs.showMessageDialog(this, errorMessageId);
  }

  /**
   * Keeps each fix with the time it came.
   */
  private final LocationListener locationListener = location -> {
    lastLocation = location;
    lastUpdatedTimeString = DateFormat.getTimeInstance().format(new Date());
    updateLastLocation();
  };

  @SuppressLint("MissingPermission")
  private void startLocationUpdates() {
    LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    // Asks for a GPS update at most every 10000 ms with no minimum distance; fine location must
    // already be granted.
    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0, locationListener);
  }

  private void stopLocationUpdates() {
    ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
  }

  private void updateLastLocation() {
    if (lastLocation != null) {
      lastLatitude = lastLocation.getLatitude();
      lastLongitude = lastLocation.getLongitude();
    }
  }

  private boolean hasLocationPermission() {
    return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
  }

  private void requestLocationPermission() {

    // When Android says a rationale is due, only the rationale dialog is shown and no request is
    // made on this resume.
    boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

    if (shouldProvideRationale) {
      Log.i(LocationActivity.TAG, "Displaying permission rationale to provide additional context.");
      showErrorDialog(R.string.location_rationale);
    } else {
      Log.i(LocationActivity.TAG, "Requesting permission");
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 34);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case 1:
        // Request code 1 carries a settings-change result; cancelling turns off further update
        // requests and sets settingsDeclined.
        switch (resultCode) {
          case Activity.RESULT_OK:
            Log.i(LocationActivity.TAG, "User agreed to make required location settings changes.");
            break;
          case Activity.RESULT_CANCELED:
            Log.i(LocationActivity.TAG, "User chose not to make required location settings changes.");
            requestingLocationUpdates = false;
            settingsDeclined = true;
            updateLastLocation();
            break;
        }
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      requestingLocationUpdates = savedInstanceState.getBoolean("requesting-location-updates");
      // Restores into the static field, so a saved null also clears the fix that other instances
      // see.
      lastLocation = savedInstanceState.getParcelable("location");
      lastUpdatedTimeString = savedInstanceState.getString("last-updated-time-string");
    }
    resumedInitialized = true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    stopLocationUpdates();
  }

  @Override
  protected void onPause() {
    super.onPause();
    stopLocationUpdates();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions,
                                         int[] grantResults) {
    Log.i(LocationActivity.TAG, "onRequestPermissionResult");
    // 34 matches the code passed in requestLocationPermission; other codes go to the superclass.
    if (requestCode == 34) {
      if (grantResults.length <= 0) {
        // If user interaction was interrupted, the permission request is cancelled and you
        // receive empty arrays.
        Log.i(LocationActivity.TAG, "User interaction was cancelled.");
      } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // Permission was granted.
        if (requestingLocationUpdates) {
          Log.i(LocationActivity.TAG, "Permission granted, updates requested, starting location updates");
          startLocationUpdates();
        }
      } else {
        // Permission denied.
        showErrorDialog(R.string.location_rationale);
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (!resumedInitialized) {
      return;
    }

    if (permissionRequestedThisResume) {
      return;
    }
    // Never cleared in this class, so the block below runs on the first resume of each instance
    // only.
    permissionRequestedThisResume = true;


    if (requestingLocationUpdates && hasLocationPermission()) {
      startLocationUpdates();
    } else if (!hasLocationPermission()) {
      requestLocationPermission();
    }
    // Copies the current static fix into latitude and longitude even when no update was started.
    updateLastLocation();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {

    // The keys match the ones read back in onCreate.
    outState.putBoolean("requesting-location-updates", requestingLocationUpdates);
    outState.putParcelable("location", lastLocation);
    outState.putString("last-updated-time-string", lastUpdatedTimeString);
    super.onSaveInstanceState(outState);
  }


  @Override
  protected void onStop() {
    super.onStop();
    stopLocationUpdates();
  }
}
