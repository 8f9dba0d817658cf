/*
 * Checks and requests the external storage read and write permissions as a pair. The answer to a
 * request arrives in the activity's onRequestPermissionsResult with REQUEST_STORAGE as its request
 * code.
 */
package cn.edu.pellazo.gx.chineseculture.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 存储权限，请求码 1
 */
public class PermissionUtil {
    public static final int REQUEST_STORAGE = 1;

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static boolean hasStoragePermission(Activity activity) {
        // Both permissions must be granted; the first one found missing makes the check return
        // false.
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void getStoragePermissions(Activity activity) {
        // Asks for both permissions at once, even when one of them is already granted.
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE);
    }
}
