/*
 * Dismisses the wrapped dialog on click. Kind 0 and every other kind take the same dismiss call,
 * so the kind value never changes the result.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {

    public final Dialog dialog;
    public final int kind;

    public DialogCloseListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

}
