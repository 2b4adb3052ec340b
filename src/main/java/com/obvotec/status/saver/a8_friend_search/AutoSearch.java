/*
 * Generates and saves a random batch of contacts for a chosen country. The country comes from
 * preferences or from the flag grid. The search button picks a count between the stored minimum
 * and maximum and shows a dialog, after which AutoSearchStarter runs. GenerateContactsTask, given
 * the count as its parameter, builds numbers from the country's example mobile number through
 * numberRange and inserts each as a contact while reporting progress. On the last one it advances
 * the shared name counter, reloads contacts and offers to show them.
 */
package com.obvotec.status.saver.a8_friend_search;

import app.contacts.ConfirmCheckListener;
import app.contacts.ContactInserter;
import app.contacts.ContactsLoader;
import app.contacts.CountryFlag;
import app.contacts.DismissOnClickListener;
import app.contacts.FlagGridAdapter;
import app.contacts.NumberRange;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.obvotec.status.saver.R;
import com.obvotec.status.saver.main.Splash;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Creates contacts with numbers the app picks itself: the user only chooses a country from the
 * flag grid. The numbers share the leading digits of the country's example mobile number and end
 * in random digits, each one checked as a valid number of that country.
 */
public class AutoSearch extends AppCompatActivity {

    /**
     * Static so it can be reached from outside this activity; the task sets its progress and
     * compares against its max to detect the end of a run.
     */
    public static ProgressDialog progressDialog;
    /**
     * Bounds on how many contacts one run creates, read from preferences with defaults 10 and 20.
     */
    public int minimum, maximum;
    public int contactCount;
    public Random random;
    public List<CountryFlag> countries;
    public CountryFlag country;
    public PhoneNumberUtil phoneUtil;
    public TextView selectedCountry;
    public GridView flagGrid;
    public CardView searchButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_search);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        maximum = Splash.preferences.getInt("maximum", 20);
        minimum = Splash.preferences.getInt("minimum", 10);
        // The number already used in contact names; each finished run adds its contact count to
        // it.
        Splash.startFrom = Splash.preferences.getInt("startFrom", 0);
        random = new Random();
        phoneUtil = PhoneNumberUtil.createInstance(this);

        selectedCountry = findViewById(R.id.selectedCountry);
        flagGrid = findViewById(R.id.flagGrid);
        searchButton = findViewById(R.id.autoSearch);

        countries = CountryFlag.loadAll(this);
        // Starts with the country last chosen here or in Search.
        String countryArea = Splash.preferences.getString("countryArea", null);
        for (CountryFlag flag : countries) {
            // The first match wins: the saved country title, or, when no title was saved, the
            // first country whose calling code equals Splash.codeArea. With neither, country stays
            // null and the search button asks for a choice.
            if (flag.title.equals(countryArea) || (countryArea == null && flag.phoneCode.equals(Splash.codeArea))) {
                country = flag;
                break;
            }
        }
        if (country != null) {
            selectedCountry.setText(country.title + " (+" + country.phoneCode + ")");
        }

        flagGrid.setAdapter(new FlagGridAdapter(this, countries));
        flagGrid.setOnItemClickListener((parent, view, position, id) -> selectCountry(countries.get(position)));

        searchButton.setOnClickListener(v -> {
            if (country == null) {
                Toast.makeText(AutoSearch.this, "Please select a country", Toast.LENGTH_SHORT).show();
            } else if (numberRange() == null) {
                Toast.makeText(AutoSearch.this, "No mobile numbers are known for " + country.title, Toast.LENGTH_SHORT).show();
            } else {
                // Inclusive range: with minimum 10 and maximum 20, nextInt(11) gives 0 to 10, so a
                // run makes 10 to 20 contacts.
                contactCount = random.nextInt(maximum - minimum + 1) + minimum;
                showGenerateDialog();
            }
        });
    }

    /**
     * Remembers the country for the next visit, as Search does.
     */
    public final void selectCountry(CountryFlag flag) {
        country = flag;
        selectedCountry.setText(flag.title + " (+" + flag.phoneCode + ")");
        // The code and the title are both stored, and Splash.codeArea is updated in memory too, so
        // the next visit starts from this country.
        SharedPreferences.Editor editor = Splash.preferences.edit();
        editor.putString("codeArea", flag.phoneCode);
        editor.putString("countryArea", flag.title);
        editor.apply();
        Splash.codeArea = flag.phoneCode;
    }

    /**
     * The block of numbers to pick from: the example mobile number's last digits (at most 4) are
     * replaced, within bounds, keeping its leading digits. Null when the country has no example.
     */
    public final NumberRange numberRange() {
        Phonenumber.PhoneNumber example = phoneUtil.getExampleNumberForType(country.nameCode, PhoneNumberUtil.PhoneNumberType.MOBILE);
        if (example == null) {
            return null;
        }
        // Worked example: a 10-digit national number gives size min(4, 9) = 4 and bounds 0 to
        // 9999. A 3-digit one gives size 2 and bounds 0 to 99, so at least one leading digit is
        // always kept.
        int size = Math.min(4, phoneUtil.getNationalSignificantNumber(example).length() - 1);
        return new NumberRange(country.id, new int[]{0, (int) Math.pow(10, size) - 1}, size);
    }

    public final void showGenerateDialog() {
        View dialogView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_view_dlg, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(AutoSearch.this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // Because of setCancelable(false), Back and outside touches cannot dismiss the dialog;
        // 3000 ms from now AutoSearchStarter runs with it.
        new Handler().postDelayed(new AutoSearchStarter(this, dialog), 3000);
        dialog.show();
    }

    public final class GenerateContactsTask extends AsyncTask<Integer, String, String> {

        /**
         * Both values are captured when the task is built, so choosing another country during a
         * run does not change its numbers.
         */
        public final CountryFlag flag = country;
        public final NumberRange range = numberRange();

        @Override
        public final String doInBackground(Integer... params) {
            String national = phoneUtil.getNationalSignificantNumber(
                    phoneUtil.getExampleNumberForType(flag.nameCode, PhoneNumberUtil.PhoneNumberType.MOBILE));
            // Keeps all but the last size digits: with size 4, a 10-digit national number keeps
            // its first 6.
            String prefix = national.substring(0, national.length() - range.size);
            HashSet<String> used = new HashSet<>();
            int count = params[0];

            for (int i = 0; i < count; ) {
                int tail = range.bounds[0] + random.nextInt(range.bounds[1] - range.bounds[0] + 1);
                // The tail is zero-padded to size digits, so tail 42 with size 4 becomes 0042 and
                // every number has the example's length.
                String number = "+" + flag.phoneCode + prefix + String.format("%0" + range.size + "d", tail);
                // A number already drawn, or one not valid for the region, is skipped without
                // advancing i, so only inserted contacts count toward the total.
                if (!used.add(number) || !isValid(number)) {
                    continue;
                }
                // Names continue the saved sequence: with startFrom 20, the first contact of this
                // run gets the number 21.
                if (ContactInserter.insertContact(getContentResolver(), getResources().getString(R.string.name_contact) + " " + (Splash.startFrom + (i + 1)), number)) {
                    i = i + 1;
                } else {
                    // A contact that can't be written ends the run.
                    return "FAILED";
                }
                publishProgress(String.valueOf(i), String.valueOf(count));
            }
            return "DONE";
        }

        @Override
        public final void onPostExecute(String result) {
            // A finished run closed its dialog at the last update; a failed one closes it here.
            if (result.equals("FAILED")) {
                progressDialog.cancel();
                Toast.makeText(AutoSearch.this, "Unable to create contacts", Toast.LENGTH_SHORT).show();
            }
        }

        private boolean isValid(String number) {
            try {
                // The region code serves both as the default region for parsing and as the region
                // the number must belong to.
                return phoneUtil.isValidNumberForRegion(phoneUtil.parse(number, flag.nameCode), flag.nameCode);
            } catch (NumberParseException e) {
                return false;
            }
        }

        @Override
        public final void onProgressUpdate(final String... values) {
            super.onProgressUpdate(values);
            progressDialog.setProgress(Integer.valueOf(values[0]));

            // Reaching the dialog's max ends the run: startFrom grows by contactCount and is
            // written at once with commit, contacts are reloaded, and the user is asked whether to
            // look at them.
            if (Integer.valueOf(values[0]) == progressDialog.getMax()) {
                Splash.startFrom = Splash.startFrom + contactCount;
                SharedPreferences.Editor editor = Splash.preferences.edit();
                editor.putInt("startFrom", Splash.startFrom);
                editor.commit();
                ContactsLoader.loadContacts(AutoSearch.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(AutoSearch.this);
                builder.setMessage("Contact are generated. Want to check?").setPositiveButton("Yes", new ConfirmCheckListener(this)).setNegativeButton("No", DismissOnClickListener.instance).show();
                progressDialog.cancel();
            }
        }
    }
}
