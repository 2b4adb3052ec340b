/*
 * Click handler that closes a dialog and then asks, in one prompt, for the media image, media
 * video and contact read and write permissions.
 */
package app.permission;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.core.app.ActivityCompat;

public final class PermissionRequestListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;

    public PermissionRequestListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // Request code 100 is handed back to the activity's permission result callback.
        ActivityCompat.requestPermissions(activity, StorageHelper.mediaAndContactPermissions, 100);
    }
}
