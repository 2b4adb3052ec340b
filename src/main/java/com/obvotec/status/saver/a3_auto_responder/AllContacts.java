/*
 * Reads phone-number rows from the contacts provider once in onCreate, sorted by display name.
 * Each new name goes into two lists, and the rows are then closed. A RecyclerView shows each name
 * with its first character and a checkbox. Checkbox changes go to a ContactCheckListener built
 * from the adapter and the row's position. A tap on the empty-text view goes to a
 * ContactsClickListener built with this activity and 1. The toolbar is set up last, with an up
 * arrow tinted in the accent colour.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.GetContactBindingBase;
import handlers.ContactsClickListener;
import views.ItemInflater;

import com.obvotec.status.saver.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Lists device contacts with a checkbox each; checked state reflects whether the name is in
 * AutoReplyStore.selectedContacts.
 */
public class AllContacts extends AppCompatActivity {

	public GetContactBindingBase binding;
	/**
	 * Raw list of contact name Strings. The adapter is built on this list, which it reads as a
	 * List<String>.
	 */
	public ArrayList contactNames;
	/**
	 * Filled with the same names, in the same order, as contactNames during onCreate. It is not
	 * handed to the adapter.
	 */
	public ArrayList allContactNames;
	public PrefsManager prefs;
	/**
	 * Index of the character shown as a row's initial.
	 */
	public static final int DEFAULT_ZERO = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_all_contacts);

		prefs = new PrefsManager(this);

		contactNames = new ArrayList();
		allContactNames = new ArrayList();

		// Fetch contact data
		Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "display_name ASC");
		// Name from the previous row. The query returns one row per phone number, sorted by name,
		// so a contact with several numbers gives adjacent rows with the same name. Comparing each
		// name with the previous one keeps a single entry; for example, rows Ann, Ann, Bob give
		// Ann, Bob.
		String temporaryName = "";
		while (phones.moveToNext()) {
			String name = phones.getString(phones.getColumnIndex("display_name"));
			// A row with no display name is skipped.
			if (name != null && !name.equals(temporaryName)) {
				// The name is read again from the same column, which gives the same value as name.
				contactNames.add(phones.getString(phones.getColumnIndex("display_name")));
				allContactNames.add(phones.getString(phones.getColumnIndex("display_name")));
				temporaryName = name;
			}
		}
		// The cursor is closed once all names have been copied, since the lists keep plain
		// Strings.
		phones.close();

		ContactsAdapter adapter = new ContactsAdapter(contactNames);

		binding.recyclerView.setAdapter(adapter);
		// The int passed with this activity selects the listener's behaviour, as with the value 1
		// used here.
		binding.emptyText.setOnClickListener(new ContactsClickListener(this, 1));

		Toolbar toolbar = findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
		// requireNonNull throws if the theme provides no action bar or the toolbar has no
		// navigation icon once up is enabled.
		Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * Inner class, so every instance is tied to this activity. It shows the list it was given
	 * as-is, without copying.
	 */
	public final class ContactsAdapter extends RecyclerView.Adapter<AllContacts.ContactsAdapter.ContactViewHolder> {

		public List<String> names;

		public ContactsAdapter(List names) {
			this.names = names;
		}

		/**
		 * Gives code that holds only the adapter, such as ContactCheckListener which receives it,
		 * a way to reach the enclosing activity.
		 */
		public AllContacts getAllContacts() {
			return AllContacts.this;
		}


		@NonNull
		@Override
		public AllContacts.ContactsAdapter.ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = ItemInflater.inflate(parent, R.layout.get_contact_design_layout, parent, false);
			return new ContactViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull ContactViewHolder holder, @SuppressLint("RecyclerView") final int position) {

			holder.nameText.setText(names.get(position));
			// Shows the first character of the name as the row's initial; for example, Bob gives
			// B.
			holder.initialText.setText(String.valueOf(names.get(position).charAt(DEFAULT_ZERO)));
			// Matches by exact name string, so two contacts sharing a name share one checked
			// state.
			// The recycled row's listener is removed first, so setting the state fires neither the
			// previous row's listener nor the new one for this position.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(AutoReplyStore.selectedContacts.contains(names.get(position)));
			// The listener keeps the position from bind time. Each rebind replaces it, so it
			// always matches the name now shown in the row.
			holder.checkBox.setOnCheckedChangeListener(new ContactCheckListener(this, position));
		}

		@Override
		public int getItemCount() {
			return names.size();
		}

		/**
		 * Holds the checkbox, the full name and the initial of one row, each looked up once when
		 * the row's view is created.
		 */
		public final class ContactViewHolder extends RecyclerView.ViewHolder {
			public CheckBox checkBox;
			public TextView nameText, initialText;

			public ContactViewHolder(View itemView) {
				super(itemView);
				checkBox = itemView.findViewById(R.id.chkContact);
				nameText = itemView.findViewById(R.id.txtContact);
				initialText = itemView.findViewById(R.id.txtCntFname);
			}
		}
	}
}
