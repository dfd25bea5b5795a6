// Stand-in written for this project for the EasyPermissions library (com.mukesh.permissions), which isn't
// served: checks runtime permissions, asks for the missing ones through the activity, and turns the answer
// into calls on its OnPermissionListener. The answer comes back through the activity's result registry
// (an androidx activity), or else is handed to onRequestPermissionsResult by the caller.
package com.mukesh.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class EasyPermissions {
  public static final int REQUEST_CODE = 0x5e11;
  private static final AtomicInteger REQUESTS = new AtomicInteger();
  private final Activity activity;
  private final OnPermissionListener listener;

  private EasyPermissions(Activity activity, OnPermissionListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public static class Builder {
    private Activity activity;
    private OnPermissionListener listener;

    public Builder with(Activity activity) {
      this.activity = activity;
      return this;
    }

    public Builder listener(OnPermissionListener listener) {
      this.listener = listener;
      return this;
    }

    public EasyPermissions build() {
      if (activity == null) throw new IllegalStateException("EasyPermissions.Builder needs with(activity)");
      return new EasyPermissions(activity, listener);
    }
  }

  /** true when every one of these permissions is held. */
  public boolean hasPermission(String... permissions) {
    for (String p : permissions) {
      if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) return false;
    }
    return true;
  }

  /** Asks the user for the permissions not held yet; with none missing, reports them all granted at once. */
  public void request(String... permissions) {
    List<String> missing = new ArrayList<>();
    for (String p : permissions) {
      if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
    }
    if (missing.isEmpty()) {
      if (listener != null) listener.onAllPermissionsGranted(Arrays.asList(permissions));
      return;
    }
    if (activity instanceof ComponentActivity) {
      // A one-time request whose answer the activity hands back to this object (fragments hosted in
      // it never see the answer to a request the activity made).
      @SuppressWarnings("unchecked")
      ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
      launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
          "EasyPermissions#" + REQUESTS.incrementAndGet(), new ActivityResultContracts.RequestMultiplePermissions(),
          (Map<String, Boolean> answer) -> {
            launcher[0].unregister();
            String[] names = answer.keySet().toArray(new String[0]);
            int[] results = new int[names.length];
            for (int i = 0; i < names.length; i++) {
              results[i] = Boolean.TRUE.equals(answer.get(names[i])) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            onRequestPermissionsResult(names, results);
          });
      launcher[0].launch(missing.toArray(new String[0]));
      return;
    }
    ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
  }

  /** Hands the user's answer to the listener: all granted, or the granted and the denied ones apart. */
  public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
    if (listener == null) return;
    List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
    for (int i = 0; i < permissions.length; i++) {
      boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
      (ok ? granted : denied).add(permissions[i]);
    }
    if (denied.isEmpty() && !granted.isEmpty()) {
      listener.onAllPermissionsGranted(granted);
      return;
    }
    if (!granted.isEmpty()) listener.onPermissionsGranted(granted);
    if (!denied.isEmpty()) listener.onPermissionsDenied(denied);
  }
}
