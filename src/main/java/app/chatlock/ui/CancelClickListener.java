/*
 * Shared, stateless dialog button handler that cancels whichever dialog it is attached to, so that
 * dialog's cancel listener runs.
 */
package app.chatlock.ui;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener
{
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        dialog.cancel();
    }
}
