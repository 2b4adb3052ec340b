/*
 * Click handler that closes its dialog and opens the system folder picker at the stored uri,
 * passing the stored request code for the result.
 */
package app.permission;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;

public final class SafOpenListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;
    public final Uri uri;
    public final int requestCode;

    public SafOpenListener(Dialog dialog, Activity activity, Uri uri, int requestCode) {
        this.dialog = dialog;
        this.activity = activity;
        this.uri = uri;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // The request code reaches startActivityForResult unchanged through StorageHelper.
        StorageHelper.openDocumentTree(activity, uri, requestCode);
    }
}
