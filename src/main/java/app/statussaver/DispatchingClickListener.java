/*
 * Routes a click to one of three actions picked by the kind passed at construction, reading the
 * two untyped fields as whatever that action expects.
 */
package app.statussaver;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.core.app.ActivityCompat;

import dialogs.Dialogs;
import app.permission.StorageHelper;
import com.obvotec.status.saver.a1_status_saver.DataModel;

public final class DispatchingClickListener implements View.OnClickListener {

    public final Object first;
    public final Object second;

    /**
     * 0 saves the DataModel through StatusAdapter, 1 closes a Dialog and requests permissions, and
     * any other value forwards the click; field types that do not match the chosen branch throw
     * ClassCastException.
     */
    public final int kind;

    public DispatchingClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                StatusAdapter.saveMedia((StatusAdapter) this.first, (DataModel) this.second);
                return;
            }
            case 1: {
                final Dialog dialog = (Dialog) this.first;
                final Activity activity = (Activity) this.second;
                dialog.dismiss();
                // Request code 100 is the value the Activity sees in onRequestPermissionsResult
                // for this request; the dialog is dismissed before the request is made.
                ActivityCompat.requestPermissions(activity, StorageHelper.storageAndContactPermissions, 100);
                return;
            }
            // Any other kind expects a ChoiceDialog and listener; the listener runs before the
            // dialog closes.
            default: {
                final Dialog dialog = (Dialogs.ChoiceDialog) this.first;
                final View.OnClickListener listener = (View.OnClickListener) this.second;
                listener.onClick(view);
                dialog.dismiss();
                return;
            }
        }
    }
}
