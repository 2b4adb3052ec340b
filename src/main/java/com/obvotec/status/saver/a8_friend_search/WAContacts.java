package com.obvotec.status.saver.a8_friend_search;

import contacts.ContactItem;
import app.contacts.ContactListAdapter;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class WAContacts extends AppCompatActivity {

    public static ArrayList<ContactItem> contacts = new ArrayList<>();
    public RecyclerView contactList;
    public TextView totalContacts;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    public static void shareToWhatsApp(Context context, String phone) {

        boolean installed = false;

        PackageManager pm = context.getPackageManager();

        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (installed) {
            try {
                Intent sendIntent = new Intent("android.intent.action.SEND");

                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "" + "...");
                sendIntent.putExtra("jid", phone + "@s.whatsapp.net");
                sendIntent.setPackage("com.whatsapp");
                if (sendIntent.resolveActivity(context.getPackageManager()) == null) {
                    Toast.makeText(context, "Error/n", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivityLogged(context, sendIntent);
            } catch (ActivityNotFoundException e) {
            }
        } else {
            Toast.makeText(context, "Please Install WhatsApp", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wa_contacts_flag);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        Drawable up = toolbar.getNavigationIcon();
        Objects.requireNonNull(up).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        final ContentResolver resolver = this.getContentResolver();
        String[] rawContactProjection = new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID};
        String rawContactSelection = ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?";
        String[] rawContactSelectionArgs = new String[]{"com.whatsapp"};
        Cursor rawContacts = resolver.query(ContactsContract.RawContacts.CONTENT_URI, rawContactProjection, rawContactSelection, rawContactSelectionArgs, null);

        contacts.clear();

        if (rawContacts != null && rawContacts.getCount() > 0 && rawContacts.moveToFirst()) {

            do {

                String contactId = rawContacts.getString(rawContacts.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));
                if (contactId != null) {
                    String[] phoneProjection = new String[]{
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME

                    };

                    String phoneSelection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";

                    Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, phoneSelection, new String[]{contactId}, null);

                    if (phones != null) {
                        // A contact with no phone rows gives an empty cursor and is skipped.
                        if (!phones.moveToFirst()) {
                            phones.close();
                            continue;
                        }

                        long phoneContactId = phones.getLong(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

                        String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        phones.close();
                        number = number.replaceAll("[() -]", "");
                        ContactItem contact = new ContactItem(phoneContactId, name, number);
                        contacts.add(contact);
                    }
                }
            } while (rawContacts.moveToNext());
        }
        if (rawContacts != null) rawContacts.close();

        totalContacts = findViewById(R.id.totalContacts);
        contactList = findViewById(R.id.contactLists);
        contactList.setLayoutManager(new LinearLayoutManager(this));
        Collections.shuffle(contacts);
        if (contacts.size() == 0) {
            totalContacts.setVisibility(View.VISIBLE);
        } else {
            totalContacts.setVisibility(View.GONE);
            ContactListAdapter adapter = new ContactListAdapter(this, contacts);
            contactList.setAdapter(adapter);
        }
    }

    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
