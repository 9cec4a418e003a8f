/*
 * Base activity that filters a list of permission types down to those not yet granted and asks for
 * them in a single system request. The answer comes back to onRequestPermissionsResult with
 * request code 33.
 */
package com.quanotra.basemodule.activities;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import permissions.PermissionType;

public class BaseActivity extends AppCompatActivity {

  /**
   * Apart from LocationActivity's 34, so the answer is not taken for the location request.
   */
  private static final int PERMISSIONS_REQUEST_CODE = 33;

  /**
   * Asks for those of the given permissions that are not granted yet.
   */
  public void requestAppPermissions(PermissionType[] permissionTypes) {
    // Holds android.permission strings; a type listed twice is asked for twice, and an empty input
    // asks for nothing.
    List<String> missing = new ArrayList<>();
    for (PermissionType type : permissionTypes) {
      if (ContextCompat.checkSelfPermission(this, type.getPermission()) != PackageManager.PERMISSION_GRANTED) {
        missing.add(type.getPermission());
      }
    }
    // When every permission is already granted, no request is made and no result callback follows.
    if (!missing.isEmpty()) {
      ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
    }
  }
}
