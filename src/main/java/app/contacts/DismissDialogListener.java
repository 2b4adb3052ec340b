/*
 * Closes the dialog on any button press, ignoring which button it was.
 */
package app.contacts;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
