package com.obvotec.status.saver.a8_friend_search;

import app.contacts.ConfirmCheckListener;
import app.contacts.ContactInserter;
import app.contacts.ContactsLoader;
import app.contacts.DismissOnClickListener;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.hbb20.CountryCodePicker;
import com.obvotec.status.saver.R;
import com.obvotec.status.saver.main.Splash;

import java.util.Objects;
import java.util.Random;

public class SearchContacts extends AppCompatActivity {

    public int minimum, maximum;
    public String fullNumber;
    public EditText numberEdit;
    public CheckBox saveCheckBox;
    public boolean nextSearch;
    public Random random;
    public int contactCount;
    public LinearLayout searchLayout;
    public ProgressDialog progressDialog;
    public CountryCodePicker countryCodePicker;
    public CardView resetNumberButton, searchButton;
    public TextView numberScreen;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flag_layout);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        Drawable up = toolbar.getNavigationIcon();
        Objects.requireNonNull(up).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        maximum = Splash.preferences.getInt("maximum", 20);
        minimum = Splash.preferences.getInt("minimum", 10);
        // Until a run has finished, the saved number is the one the run started from.
        fullNumber = Splash.preferences.getString("fullNum", Splash.preferences.getString("fixedNumber", "")).replaceAll("[+ -]", "").trim();
        nextSearch = Splash.preferences.getBoolean("nextSearch", false);
        Splash.startFrom = Splash.preferences.getInt("startFrom", 0);
        resetNumberButton = findViewById(R.id.resetNumber);
        searchLayout = findViewById(R.id.search_layout);
        numberScreen = findViewById(R.id.numberScreen);
        saveCheckBox = findViewById(R.id.saveForLateUse);
        countryCodePicker = findViewById(R.id.ccp);
        numberEdit = findViewById(R.id.number);
        searchButton = findViewById(R.id.search);
        CardView clearNumber = findViewById(R.id.clearNumber);
        clearNumber.setOnClickListener(view -> {
            numberEdit.setText("");
            saveCheckBox.setChecked(false);
            Toast.makeText(SearchContacts.this, "Clear", Toast.LENGTH_SHORT).show();
        });

        numberScreen.setVisibility(View.INVISIBLE);
        resetNumberButton.setVisibility(View.GONE);
        random = new Random();

        if (nextSearch) {
            searchLayout.setVisibility(View.INVISIBLE);
            resetNumberButton.setVisibility(View.VISIBLE);
            saveCheckBox.setVisibility(View.GONE);
            numberScreen.setVisibility(View.VISIBLE);
            numberScreen.setText(Splash.preferences.getString("fixedNumber", ""));
        }

        countryCodePicker.registerCarrierNumberEditText(numberEdit);

        if (Splash.codeArea == null || Splash.codeArea.equals(null)) {
            SharedPreferences.Editor editor = Splash.preferences.edit();
            editor.putString("codeArea", ("+" + countryCodePicker.getSelectedCountryCode()).replaceAll("[+]", ""));
            editor.apply();
            editor.putString("countryArea", countryCodePicker.getSelectedCountryName());
            editor.apply();
            Splash.codeArea = ("+" + countryCodePicker.getSelectedCountryCode()).replaceAll("[+]", "");
        }

        resetNumberButton.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(SearchContacts.this);
            builder.setTitle("Number Change");
            builder.setMessage("Do you want to change this number?");
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.str_yes), (dialog, which) -> {
                nextSearch = false;
                SharedPreferences.Editor editor = Splash.preferences.edit();
                editor.putBoolean("nextSearch", false);
                editor.apply();
                searchLayout.setVisibility(View.VISIBLE);
                resetNumberButton.setVisibility(View.GONE);
                saveCheckBox.setVisibility(View.VISIBLE);
                numberScreen.setVisibility(View.GONE);
            });
            builder.setNegativeButton(getResources().getString(R.string.str_no), null);
            builder.show();
        });

        searchButton.setOnClickListener(v -> {
            if (countryCodePicker.isValidFullNumber()) {
                if (saveCheckBox.isChecked()) {
                    if (!nextSearch) {
                        resetNumberButton.setVisibility(View.VISIBLE);
                        saveCheckBox.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.INVISIBLE);
                        numberScreen.setVisibility(View.VISIBLE);
                        numberScreen.setText(countryCodePicker.getFormattedFullNumber());
                        SharedPreferences.Editor editor = Splash.preferences.edit();
                        editor.putString("fixedNumber", countryCodePicker.getFormattedFullNumber());
                        editor.putBoolean("nextSearch", true);
                        editor.apply();
                    }
                }
                contactCount = random.nextInt(maximum - minimum + 1) + minimum;
                showGenerateDialog();
            } else {
                if (nextSearch) {
                    contactCount = random.nextInt(maximum - minimum + 1) + minimum;
                    showGenerateDialog();
                } else {
                    Toast.makeText(SearchContacts.this, "The Phone Number is incorrect!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void showGenerateDialog() {
        View dialogView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_view_dlg, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(SearchContacts.this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        new Handler().postDelayed(() -> {
            // A screen left during the delay starts no run.
            if (isFinishing() || isDestroyed()) return;
            dialog.dismiss();
            progressDialog = new ProgressDialog(SearchContacts.this);
            progressDialog.setMessage(getResources().getString(R.string.creating_contacts));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(1);
            progressDialog.setCancelable(false);
            progressDialog.setMax(contactCount);
            progressDialog.show();
            new GenerateContactsTask().execute(contactCount);
        }, 3000);
        dialog.show();
    }

    public final class GenerateContactsTask extends AsyncTask<Integer, String, String> {

        public static final int DEFAULT_VALUE = 0;
        public SharedPreferences.Editor editor = Splash.preferences.edit();

        @Override
        public final String doInBackground(Integer... params) {

            String fix = nextSearch ? fullNumber : countryCodePicker.getFullNumber();
            int lastDigits = DEFAULT_VALUE;
            boolean created;
            String lastFour = fix.substring(Math.max(fix.length() - 4, 0));

            lastDigits = Integer.valueOf(lastFour);

            int maximumLoad = params[0];

            // i only advances once a contact has been created
            for (int i = 0; i < progressDialog.getMax(); ) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }

                switch (String.valueOf(lastDigits).length()) {
                    case 1:
                        fix = fix.substring(0, fix.length() - 4) + "000" + lastDigits;
                        break;

                    case 2:
                        fix = fix.substring(0, fix.length() - 4) + "00" + lastDigits;
                        break;

                    case 3:
                        fix = fix.substring(0, fix.length() - 4) + "0" + lastDigits;
                        break;

                    case 4:
                        fix = fix.substring(0, fix.length() - 4) + lastDigits;
                        break;
                }

                created = ContactInserter.insertContact(getContentResolver(), getResources().getString(R.string.name_contact) + " " + (Splash.startFrom + (i + 1)), "+" + fix);

                if (created) {
                    // The last four digits wrap from 9999 to 0000.
                    lastDigits = (lastDigits + 1) % 10000;
                    i = i + 1;

                    if (i == progressDialog.getMax()) {

                        switch (String.valueOf(lastDigits).length()) {
                            case 1:
                                fix = fix.substring(0, fix.length() - 4) + "000" + lastDigits;
                                break;

                            case 2:
                                fix = fix.substring(0, fix.length() - 4) + "00" + lastDigits;
                                break;

                            case 3:
                                fix = fix.substring(0, fix.length() - 4) + "0" + lastDigits;
                                break;

                            case 4:
                                fix = fix.substring(0, fix.length() - 4) + lastDigits;
                                break;
                        }

                        if (saveCheckBox.isChecked() || nextSearch) {
                            fullNumber = fix;
                            nextSearch = true;

                        }

                        SharedPreferences.Editor editor = Splash.preferences.edit();
                        editor.putBoolean("nextSearch", nextSearch);
                        editor.apply();
                        editor.putString("fullNum", "+" + fix);
                        editor.apply();

                    }
                } else {
                    // A contact that can't be written ends the run.
                    return "FAILED";
                }

                publishProgress(String.valueOf(i), String.valueOf(maximumLoad));
            }
            return "DONE";
        }

        @Override
        public final void onPostExecute(String result) {
            // A finished run closed its dialog at the last update; a failed one closes it here.
            if (result.equals("FAILED")) {
                progressDialog.cancel();
                Toast.makeText(SearchContacts.this, "Unable to create contacts", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onProgressUpdate(final String... values) {
            super.onProgressUpdate(values);

            progressDialog.setProgress(Integer.valueOf(values[0]));

            if (Integer.valueOf(values[0]) == progressDialog.getMax()) {
                editor.putInt("startFrom", (Splash.startFrom + contactCount));
                editor.commit();
                Splash.startFrom = Splash.startFrom + contactCount;
                ContactsLoader.loadContacts(SearchContacts.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        SearchContacts.this);
                // Add the buttons
                builder.setMessage("Contact are generated. Want to check?").setPositiveButton("Yes", new ConfirmCheckListener(this)).setNegativeButton("No", DismissOnClickListener.instance).show();

                numberEdit.setText("");
                progressDialog.cancel();
            }
        }
    }
}
