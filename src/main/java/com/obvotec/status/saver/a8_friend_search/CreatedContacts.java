/*
 * Lists the contacts the app created and lets the user delete all of them behind a progress
 * dialog. Views, rows and the dialog are static so the nested delete task can reach them and call
 * refreshList, which copies ContactsLoader.contacts into the list and switches between the rows
 * plus delete card and the empty-state text. Deleting runs in an AsyncTask that removes
 * ContactsLoader.allContacts entries by index, reports each step to the dialog, and on the last
 * step clears the loader's lists and resets the stored startFrom value. The list is refreshed on
 * create, on resume and on return from any started activity.
 */
package com.obvotec.status.saver.a8_friend_search;

import app.contacts.ContactInserter;
import app.contacts.CreatedContactsAdapter;
import app.contacts.ContactsLoader;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.status.saver.R;
import com.obvotec.status.saver.main.Splash;

import java.util.ArrayList;
import java.util.Objects;

public class CreatedContacts extends AppCompatActivity {
    public static RecyclerView contactsView;
    public static TextView totalContactsText;
    public static CardView deleteAllCard;
    /**
     * Raw copy of ContactsLoader.contacts; created in onCreate before the first refreshList, which
     * clears it.
     */
    public static ArrayList contacts;
    /**
     * Shared with ContactDeleteTask, whose loop bound is this dialog's maximum.
     */
    public static ProgressDialog progressDialog;

    /**
     * Copies ContactsLoader.contacts into the shared list. With none, only the empty-state text
     * shows, the delete card is hidden and the rows are removed.
     */
    public static void refreshList(Context context) {
        // Clearing first means repeated calls never duplicate rows.
        contacts.clear();
        if (ContactsLoader.contacts.size() == 0) {
            totalContactsText.setVisibility(View.VISIBLE);
            deleteAllCard.setVisibility(View.GONE);
            contactsView.setAdapter(null);
        } else {

            totalContactsText.setVisibility(View.GONE);
            deleteAllCard.setVisibility(View.VISIBLE);
            contacts.addAll(ContactsLoader.contacts);
            CreatedContactsAdapter adapter = new CreatedContactsAdapter(context, contacts);
            contactsView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows whatever ContactsLoader.contacts holds now; it does not reload from the contacts
        // store.
        refreshList(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_created_flag_layout);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        contactsView = findViewById(R.id.contactLists);
        contactsView.hasFixedSize();
        contactsView.setLayoutManager(new LinearLayoutManager(this));

        deleteAllCard = findViewById(R.id.deleteAllContact);
        // Loads before the first refreshList so ContactsLoader.contacts is filled when it is
        // copied.
        ContactsLoader.loadContacts(CreatedContacts.this);
        totalContactsText = findViewById(R.id.totalContacts);
        deleteAllCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CreatedContacts.this);
                builder.setTitle(getResources().getString(R.string.str_delete_all_contacts));
                builder.setMessage(getResources().getString(R.string.str_mssg_delete_all_contacts));
                // Back presses and outside taps don't close the confirm dialog; No simply
                // dismisses it.
                builder.setCancelable(false);
                builder.setPositiveButton(getResources().getString(R.string.str_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog = new ProgressDialog(CreatedContacts.this);
                        progressDialog.setMessage(getResources().getString(R.string.str_deleting_created_contacts));
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setProgress(0);
                        progressDialog.setCancelable(false);
                        // The maximum sets how many allContacts entries are deleted, from index 0
                        // up: with totalCount 3, entries 0, 1 and 2 go and the bar reads 1, 2, 3.
                        progressDialog.setMax(ContactsLoader.totalCount);
                        progressDialog.show();
                        new ContactDeleteTask().execute(ContactsLoader.totalCount);
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.str_no), null);
                builder.show();

            }
        });
        // Must exist before refreshList below; onResume then refreshes again right after onCreate.
        contacts = new ArrayList();
        refreshList(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList(this);

    }

    public final class ContactDeleteTask extends AsyncTask<Integer, String, String> {
        @Override
        public String doInBackground(Integer... args) {
            int total = args[0];
            int currentProgress = 0;
            // A contact whose deletion fails ends the run
            while (currentProgress < progressDialog.getMax()) {
                try {
                    // A 50 ms pause per contact paces the progress bar; an interrupt is ignored
                    // and the deletion goes on.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }
                // Deletes by the contactId of the entry at the current index, so allContacts must
                // hold at least getMax() entries.
                if (ContactInserter.deleteContact(CreatedContacts.this.getContentResolver(), ContactsLoader.allContacts.get(currentProgress).contactId)) {
                    currentProgress++;
                } else {
                    return "FAILED";
                }
                // Publishes the count done as a string, such as "2" with total "3";
                // onProgressUpdate parses it back.
                publishProgress(String.valueOf(currentProgress), String.valueOf(total));
            }
            return "DONE";
        }

        @Override
        public void onPostExecute(String result) {
            // A finished run closed its dialog at the last update; a failed one closes it here and
            // shows the contacts that are left.
            if (result.equals("FAILED")) {
                progressDialog.cancel();
                // Reloads from the contacts store so contacts already deleted drop out before the
                // list is redrawn.
                ContactsLoader.loadContacts(CreatedContacts.this);
                refreshList(CreatedContacts.this);
                Toast.makeText(getApplicationContext(), "Unable to delete contacts", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onProgressUpdate(String... message) {
            super.onProgressUpdate(message);
            progressDialog.setProgress(Integer.valueOf(message[0]));

            // Reaching the maximum is the success path: cached lists and uniqueCount are emptied,
            // and startFrom is reset to 0 in storage and in Splash.startFrom.
            if (Integer.valueOf(message[0]) == progressDialog.getMax()) {
                Toast.makeText(getApplicationContext(), "Contact Deleted!", Toast.LENGTH_SHORT).show();
                ContactsLoader.allContacts.clear();
                ContactsLoader.contacts.clear();
                ContactsLoader.favoriteContacts.clear();
                ContactsLoader.uniqueCount = 0;
                SharedPreferences.Editor editor = Splash.sharedPreferences.edit();
                editor.putInt("startFrom", 0);
                // commit writes synchronously, so the stored value is in place before
                // Splash.startFrom is read back.
                editor.commit();
                Splash.startFrom = Splash.sharedPreferences.getInt("startFrom", 0);
                // Refreshes before cancel, so the empty-state text already shows when the dialog
                // closes.
                refreshList(CreatedContacts.this);
                progressDialog.cancel();
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
