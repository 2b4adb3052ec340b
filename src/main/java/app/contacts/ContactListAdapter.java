/*
 * Binds ContactItem entries to contact_row_view rows. onCreateViewHolder inflates each row through
 * ItemInflater. onBindViewHolder sets the name and number and adds a click handler that passes the
 * number to WAContacts.shareToWhatsApp. The list is used by reference, so changes to it must be
 * followed by adapter notifications.
 */
package app.contacts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.status.saver.R;
import com.obvotec.status.saver.a8_friend_search.WAContacts;

import contacts.ContactItem;
import views.ItemInflater;

import java.util.List;

/**
 * Rows of contacts (the messenger's, or the starred created ones), name and number; tapping a row
 * opens a chat with that number.
 */
public final class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {
    public final Context context;
    public final List<ContactItem> contacts;

    public ContactListAdapter(Context context, List<ContactItem> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public static final class ContactViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView numberView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            numberView = itemView.findViewById(R.id.num);
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(ItemInflater.inflate(parent, R.layout.contact_row_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        // A new listener is set on every bind, so a recycled row opens the chat for the item it
        // now shows, not an earlier one.
        ContactItem item = contacts.get(position);
        holder.nameView.setText(item.name);
        holder.numberView.setText(item.number);
        // Plus signs are removed first, so "+1234" becomes "1234".
        holder.itemView.setOnClickListener(v -> WAContacts.shareToWhatsApp(context, item.number.replace("+", "")));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
