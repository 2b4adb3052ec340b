/*
 * Builds the contacts tab from its layout and keeps it in step with PrefsManager. The switch
 * writes the ContactEnable flag on every change, and the add button opens AllContacts. The list
 * shows AutoReplyStore.selectedContacts through ContactsAdapter. On each resume that shared list
 * is refilled from the saved contact list and the adapter is told to redraw, which in turn updates
 * the count text through the registered observer.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ContactsScreenBinding;
import views.ItemInflater;

import com.obvotec.status.saver.R;

import java.util.List;

/**
 * Contacts tab: the contacts chosen in AllContacts, each removable, and the switch that limits
 * replies to them.
 */
public class ContactsFragment extends Fragment {

    public ContactsScreenBinding binding;
    public PrefsManager prefsManager;
    public ContactsAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_responder_contacts, container, false);
        // The binding is built by hand from the inflated views, so the root must be a
        // RelativeLayout and each id must exist in this layout.
        binding = new ContactsScreenBinding((RelativeLayout) root,
                root.findViewById(R.id.fabAddContact),
                root.findViewById(R.id.contactRecycleView),
                root.findViewById(R.id.linearContactHeader),
                root.findViewById(R.id.switchContacts),
                root.findViewById(R.id.txtContactCount));
        prefsManager = new PrefsManager(requireContext());

        // When on, the notification service replies only to the chosen contacts.
        binding.enableSwitch.setChecked(prefsManager.getBoolean("ContactEnable"));
        binding.enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> prefsManager.saveBoolean("ContactEnable", isChecked));
        binding.addButton.setOnClickListener(v -> startActivity(new Intent(requireContext(), AllContacts.class)));

        // The shown list is the one AllContacts checks against, so both screens stay in step.
        adapter = new ContactsAdapter(this, AutoReplyStore.selectedContacts);
        // Only whole-list changes reach onChanged, so the count is refreshed by
        // notifyDataSetChanged, as in onResume, and not by item-range notifications.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showCount();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        return root;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume() {
        super.onResume();
        // Reload the saved selection, which AllContacts may have changed.
        AutoReplyStore.selectedContacts.clear();
        // The saved list is raw; the adapter reads its entries as String names.
        List saved = prefsManager.getContactList();
        if (saved != null) {
            AutoReplyStore.selectedContacts.addAll(saved);
        }
        adapter.notifyDataSetChanged();
    }

    public void showCount() {
        // The count comes from the adapter's list, which is the shared selectedContacts; three
        // names give the selected_contacts text with 3.
        binding.counterText.setText(getString(R.string.selected_contacts, adapter.items.size()));
    }

    /**
     * The adapter keeps the list it is given rather than a copy, so changes made elsewhere to
     * selectedContacts show after a notify call.
     */
    public static final class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> {
        public final ContactsFragment fragment;
        public final List<String> items;

        public ContactsAdapter(ContactsFragment fragment, List<String> items) {
            this.fragment = fragment;
            this.items = items;
        }

        @NonNull
        @Override
        public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ContactViewHolder(ItemInflater.inflate(parent, R.layout.contactlist_design_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
            String name = items.get(position);
            holder.nameText.setText(name);
            // The initial is the first character of the name, "A" for "Ann"; an empty name gets an
            // empty initial instead of a substring error.
            holder.initialText.setText(name.isEmpty() ? "" : name.substring(0, 1));
            // A new remove listener is set on each bind with that bind's position, so a recycled
            // row never keeps the previous row's listener.
            holder.removeImage.setOnClickListener(new ContactRemoveListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class ContactViewHolder extends RecyclerView.ViewHolder {
            public final TextView initialText;
            public final TextView nameText;
            public final ImageView removeImage;

            public ContactViewHolder(View itemView) {
                super(itemView);
                // Views are looked up once per holder and reused on every bind.
                initialText = itemView.findViewById(R.id.txtFirstLater);
                nameText = itemView.findViewById(R.id.txtConctName);
                removeImage = itemView.findViewById(R.id.imgConctClose);
            }
        }
    }
}
