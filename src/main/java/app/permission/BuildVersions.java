/*
 * Reports whether the device runs Android 11 (API level 30) or newer.
 */
package app.permission;

import android.os.Build;

public final class BuildVersions {
    public static boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
