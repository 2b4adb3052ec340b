/*
 * Dialog button handler that only closes its dialog; it holds no state, so one shared INSTANCE is
 * enough.
 */
package app.chatlock.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
