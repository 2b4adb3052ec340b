/*
 * Dialog button handler that only closes its dialog; it holds no state, so the one INSTANCE_HOLDER
 * object serves every caller.
 */
package app.chatlock.ui;

import android.content.DialogInterface;

public final class DismissSelectionListener implements DialogInterface.OnClickListener {

    public static final DismissSelectionListener INSTANCE_HOLDER = new DismissSelectionListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
