/*
 * Robolectric tests for LocationActivity's location permission flow. They cover the request made
 * on resume, the rationale dialog after a denial, simulated GPS fixes being followed into the
 * static lastLatitude and lastLongitude, and updates being turned off when a settings request is
 * cancelled. JUnit makes a new test instance per test, so the field initializers give each test a
 * fresh activity already set up through resume.
 */
package com.quanotra.basemodule.activities;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.quanotra.basemodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    private final ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class).setup();
    private final LocationActivity activity = controller.get();

    /**
     * Answers request code 34, the code the activity is expected to use, then idles so work the
     * answer posts, such as the dialog, runs.
     */
    private void answer(int result) {
        activity.onRequestPermissionsResult(34, new String[]{ACCESS_FINE_LOCATION}, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The shadow LocationManager hands the fix to listeners registered for its provider;
        // idling then runs any callbacks posted to the main thread.
        shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resumeAsksForTheLocationPermission() {
        assertEquals(34, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void deniedLocationPermissionShowsTheRationale() {
        answer(PackageManager.PERMISSION_DENIED);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.location_rationale), message.getText().toString());
    }

    @Test
    public void grantedUpdatesFollowTheFixesUntilPaused() {
        // The grant goes to the shadow application first so the activity's own permission checks
        // pass when updates start.
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        activity.requestingLocationUpdates = true;
        answer(PackageManager.PERMISSION_GRANTED);
        fix(48.1, 11.5);
        assertEquals(48.1, LocationActivity.lastLatitude, 0);
        assertEquals(11.5, LocationActivity.lastLongitude, 0);

        // After destroy, the fix at (1, 2) must leave 48.1 in place, showing that updates stopped
        // along the way.
        controller.pause().stop().destroy();
        fix(1, 2);
        assertEquals(48.1, LocationActivity.lastLatitude, 0);
    }

    @Test
    public void cancelledSettingsTurnUpdatesOff() {
        activity.requestingLocationUpdates = true;
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(activity.requestingLocationUpdates);
    }
}
