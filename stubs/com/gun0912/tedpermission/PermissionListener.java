// Replacement for TedPermission 2.x (com.gun0912.tedpermission), stubs/: that builder API is not
// served. check() asks the user for the missing runtime permissions through a headless fragment and
// reports granted, or shows the denied message and reports the refused permissions.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
