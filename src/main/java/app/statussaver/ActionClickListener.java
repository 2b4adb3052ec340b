/*
 * Handles a click in one of two ways chosen by kind: kind 0 opens a DataModel's media through
 * ShareUtils.viewMedia, and any other kind closes a dialog and asks for storage permissions. The
 * casts in onClick depend on kind, so callers must pair first and second to match it.
 */
package app.statussaver;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.permission.StorageHelper;

import com.obvotec.status.saver.a1_status_saver.DataModel;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionClickListener(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kind 0 opens the model's media in a viewer. Here first must be a DownloadsAdapter and
            // second a DataModel.
            case 0:
                DownloadsAdapter shareAdapter = (DownloadsAdapter) this.first;
                DataModel model = (DataModel) this.second;
                Objects.requireNonNull(shareAdapter);

                ShareUtils.viewMedia(model.path,shareAdapter.activity);

                break;
            // Here first must be a Dialog and second an Activity; the permission result reaches
            // that activity with request code 101.
            default:
                Dialog dialog = (Dialog) this.first;
                Activity activity = (Activity) this.second;
                dialog.dismiss();
                ActivityCompat.requestPermissions(activity, StorageHelper.mediaPermissions, 101);
        }
    }


}
