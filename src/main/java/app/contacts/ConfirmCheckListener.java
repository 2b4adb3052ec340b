/*
 * Starts CreatedContacts from the dialog's own context, then dismisses the dialog.
 */
package app.contacts;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.obvotec.status.saver.a8_friend_search.CreatedContacts;

/**
 * "Yes" on the end-of-search question: opens the list of created contacts.
 */
public final class ConfirmCheckListener implements DialogInterface.OnClickListener {
    public final AsyncTask<Integer, String, String> task;

    public ConfirmCheckListener(AsyncTask<Integer, String, String> task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The cast requires the DialogInterface to be a Dialog, since that is where the Context
        // for the intent comes from.
        Context context = ((Dialog) dialog).getContext();
        context.startActivity(new Intent(context, CreatedContacts.class));
        dialog.dismiss();
    }
}
