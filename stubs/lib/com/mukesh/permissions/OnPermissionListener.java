// Stand-in written for this project for the EasyPermissions library (com.mukesh.permissions), which isn't
// served: what EasyPermissions reports once the user has answered a permission request.
package com.mukesh.permissions;

import java.util.List;

public interface OnPermissionListener {
  /** Every permission asked for was granted. */
  void onAllPermissionsGranted(List<String> permissions);

  /** Some were granted (the others come to onPermissionsDenied). */
  void onPermissionsGranted(List<String> permissions);

  /** These were refused. */
  void onPermissionsDenied(List<String> permissions);
}
