/*
 * Turns typed text into 44 styled versions and lists them, one row per style. On each text change
 * the input is lowercased, each a-z letter is swapped for the matching entry of each FontTable
 * alphabet while other characters pass through, and the shared styles list is rebuilt and handed
 * to a fresh FontAdapter. The close button shows only while the field has text. Users without
 * premium also get a banner ad that stays hidden until an ad loads or displays, and the toolbar
 * menu opens a help screen.
 */
package com.obvotec.status.saver.a7_text_styler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.obvotec.status.saver.R;
import com.obvotec.status.saver.main.Tutorial;

import java.util.ArrayList;
import java.util.Objects;

import app.chatlock.ui.TertiaryActionListener;

import stylish.font.FontItem;

import stylish.font.FontAdapter;
import stylish.font.FontTable;

public class TextStyler extends AppCompatActivity {

 public RecyclerView styleList;
 /**
  * Rows behind the adapter; the same list object is cleared and refilled on every text change.
  */
 public ArrayList<FontItem> styles;
 public EditText searchInput;
 public ImageView closeButton;

 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);

  setContentView(R.layout.activity_text_styler);

  Toolbar toolbar = findViewById(R.id.tool_bar);
  setSupportActionBar(toolbar);
  Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

  Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

  searchInput = findViewById(R.id.edit_text);
  styleList = findViewById(R.id.recycler_view);
  styles = new ArrayList<>();

  closeButton = findViewById(R.id.close_button);

  closeButton.setOnClickListener(new TertiaryActionListener(TextStyler.this, 1));

  searchInput.addTextChangedListener(new TextWatcher() {
   public void afterTextChanged(Editable s) {
    // Clearing the field hides the close button and empties the list at once; the code below still
    // runs with zero characters, leaves the list empty and sets the adapter again.
    if (s.length() == 0) {
     closeButton.setVisibility(View.INVISIBLE);

     styles.clear();
     styleList.setLayoutManager(new FontAdapterLayoutManager(TextStyler.this));
     styleList.setAdapter(new FontAdapter(TextStyler.this, styles));

    } else if (s.length() > 0) {
     closeButton.setVisibility(View.VISIBLE);

    }

    String userString = s.toString();

    String internal = "";

    String name = "";

    String last = "";

    // One slot per style; 44 must match both loops below and the number of alphabets FontTable
    // provides.
    String[] styledTexts = new String[44];

    internal = userString;

    // Lowercasing lets capitals use the same 26 table entries, so "Hi" and "hi" give the same
    // rows.
    internal = internal.toLowerCase();

    int changes[] = new int[internal.length()];
    char boldAlterChar[] = new char[internal.length()];

    // Index of each character in the alphabet; letters outside a-z are copied as they are
    for (int i = 0; i < changes.length; i++) {
     changes[i]=((int) internal.charAt(i))-97;
    }

    for (int i1 = 0; i1 < 44; i1++) {
     // Each alphabet row is read by letter index, so it needs at least 26 entries ordered a to z.
     String[] alphabet = FontTable.alphabets[i1];
     last = "";

     StringBuffer stringBuffer = new StringBuffer();

     // For "hi!" the indexes are 7, 8 and -64, so each style becomes alphabet[7] + alphabet[8] +
     // "!".
     for (int j = 0; j < changes.length; j++) {
      if (changes[j] >= 0 && changes[j] <= 25) {
       stringBuffer.append(alphabet[changes[j]]);
      } else {
       // Digits, spaces, punctuation and letters beyond z are copied from the lowercased text
       // unchanged.
       boldAlterChar[j] = internal.toCharArray()[j];
       stringBuffer.append(boldAlterChar[j]);
      }
     }

     name = stringBuffer.toString();

     last = name;

     styledTexts[i1] = last;

    }

    // Earlier rows are dropped before the new set is added, since the adapter is given this same
    // list.
    styles.clear();

    // Whitespace-only input adds no rows, so the list shows empty.
    if(!TextStyler.this.searchInput.getText().toString().trim().isEmpty())
    {

     for (int i2 = 0; i2 <= 43; i2++) {


      FontItem item = new FontItem();
      item.text = styledTexts[i2];
      styles.add(item);

     }
    }

     // A new layout manager and adapter are set on every change instead of notifying the old
     // adapter.
     styleList.setLayoutManager(new FontAdapterLayoutManager(TextStyler.this));
     styleList.setAdapter(new FontAdapter(TextStyler.this, styles));

   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {

   }
  });


  SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
  SharedPreferences.Editor edit = sharedPreferences.edit();

  // Ads load only while isPremiumUnlocked in the app-named preferences file is false or absent.
  if (!sharedPreferences.getBoolean("isPremiumUnlocked", false)) {

   MaxAdView adview = findViewById(R.id.adView);
   adview.loadAd();
   // Hidden right after the load request; the load and display callbacks make it visible.
   adview.setVisibility(View.GONE);
   adview.setListener(new MaxAdViewAdListener() {
    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
     adview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
     // A failed load requests another ad at once, with no delay or retry limit.
     adview.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
     adview.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }
   });

  }
 }


 @SuppressLint("NonConstantResourceId")
 @Override
 public boolean onOptionsItemSelected(@NonNull MenuItem item) {
  switch (item.getItemId()) {

   // Opens the tutorial screen; all other items go to the default handling.
   case R.id.action_help: {

    Intent i = new Intent(TextStyler.this, Tutorial.class);

    TextStyler.this.startActivity(i);

    return true;
   }

   default:
    return super.onOptionsItemSelected(item);
  }
 }

 @Override
 public boolean onCreateOptionsMenu(@NonNull Menu menu) {

  // Inflates the help menu; returning true lets it show.
  getMenuInflater().inflate(R.menu.menu_help, menu);

  return true;
 }

}
