/*
 * Removes one contact from an adapter's list on click, saves the shortened list as JSON, then
 * redraws the whole list.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.view.View;

public final class ContactRemoveListener implements View.OnClickListener {

    /**
     * Index into adapter.items, fixed at creation; it must still be in range at click time, or
     * remove throws IndexOutOfBoundsException.
     */
    public final int position;
    public final ContactsFragment.ContactsAdapter adapter;

    public ContactRemoveListener(ContactsFragment.ContactsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.items.remove(position);
        adapter.fragment.prefsManager.saveContactList(adapter.items);
        adapter.notifyDataSetChanged();
    }
}
