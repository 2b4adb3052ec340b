/*
 * Asks for storage read and write access together whenever either one is missing. The user's
 * answer comes back to the activity's permission-result callback under request code 2.
 */
package app.chatlock.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionHelper {
    public static final String[] STORAGE_PERMISSIONS = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void requestStoragePermissions(Activity activity) {
        int readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested even if one is already granted. The activity's result
            // handler must match code 2.
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 2);
        }
    }
}
