/*
 * Closes its dialog for whichever button was pressed; the which argument is never read.
 */
package app.contacts;

import android.content.DialogInterface;

/**
 * Shared stateless instance that only dismisses.
 */
public final class DismissOnClickListener implements DialogInterface.OnClickListener {
  public static final DismissOnClickListener instance = new DismissOnClickListener();
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
