/*
 * Reacts to one contact row's checkbox: checking adds that row's name to the shared AutoReplyStore
 * selection, unchecking removes it, and in both branches the full selection is written out through
 * the owning activity's preferences.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.widget.CompoundButton;

/**
 * Keeps the shared AutoReplyStore.selectedContacts list in step with one row's checkbox and saves
 * the whole list after each change.
 */
public final class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AllContacts.ContactsAdapter owner;
    public final int position;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The name is read by the index captured when this listener was built, not by the
            // row's current adapter position.
            AutoReplyStore.selectedContacts.add(owner.names.get(position));
            owner.getAllContacts().prefs.saveContactList(AutoReplyStore.selectedContacts);
        } else {
            AutoReplyStore.selectedContacts.remove(owner.names.get(position));
            owner.getAllContacts().prefs.saveContactList(AutoReplyStore.selectedContacts);
        }
    }

    public ContactCheckListener(AllContacts.ContactsAdapter owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }
}
