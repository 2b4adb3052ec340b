/*
 * Shows the user's favorite contacts, reloading them each time the screen resumes. onCreate only
 * binds the views and creates the list; refreshList, run from onResume, asks ContactsLoader to
 * load favorites, copies them into the static list and shows either the rows or the empty-state
 * text.
 */
package com.obvotec.status.saver.a8_friend_search;

import app.contacts.ContactListAdapter;
import app.contacts.ContactsLoader;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.status.saver.R;

import java.util.ArrayList;
import java.util.Objects;

public class FavoriteContacts extends AppCompatActivity {

    public static RecyclerView contactsView;
    public static TextView totalContactsText;
    public static ArrayList contacts;

    /**
     * Needs onCreate to have set the views and list first; any exception, such as a failed load,
     * is logged and not rethrown.
     */
    public static void refreshList(Context context) {
        try {
            // Cleared before loading so each refresh holds only the freshly loaded favorites.
            contacts.clear();
            ContactsLoader.loadFavoriteContacts(context);
            if (ContactsLoader.favoriteContacts.size() == 0) {
                totalContactsText.setVisibility(View.VISIBLE);
                contactsView.setAdapter(null);

            } else {

                totalContactsText.setVisibility(View.GONE);
                contacts.addAll(ContactsLoader.favoriteContacts);
                ContactListAdapter adapter = new ContactListAdapter(context, contacts);
                // A new adapter each refresh, given the shared list.
                contactsView.setAdapter(adapter);
            }
        } catch (Exception e) {
            Log.e("TAG", "adapterArticles: ",e );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_flag_layout);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        contactsView = findViewById(R.id.contactLists);
        contactsView.setLayoutManager(new LinearLayoutManager(this));

        totalContactsText = findViewById(R.id.totalContacts);
        contacts = new ArrayList();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate on first launch, so views and list exist, and again whenever the
        // user returns.
        refreshList(this);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
