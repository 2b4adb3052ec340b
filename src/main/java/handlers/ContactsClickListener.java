/*
 * Acts on a click according to the kind it was built with, and only kind 1 does anything: it casts
 * target to AllContacts, saves the static AutoReplyStore.selectedContacts list through that
 * screen's prefs, shows a toast and finishes the screen. Any other kind ignores the click.
 */
package handlers;

import android.view.View;
import android.widget.Toast;

import com.obvotec.status.saver.R;
import com.obvotec.status.saver.a3_auto_responder.AllContacts;
import com.obvotec.status.saver.a3_auto_responder.AutoReplyStore;

/**
 * Kind 1 is the contact picker's save button: it saves the checked contacts and closes the picker.
 */
public final class ContactsClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ContactsClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            AllContacts allContacts = (AllContacts) target;
            // What gets saved is the shared static list, not a field of the screen, so whatever
            // the picker put into it is stored.
            allContacts.prefs.saveContactList(AutoReplyStore.selectedContacts);
            Toast.makeText(allContacts, R.string.contacts_saved, Toast.LENGTH_SHORT).show();
            allContacts.finish();
        }
    }
}
