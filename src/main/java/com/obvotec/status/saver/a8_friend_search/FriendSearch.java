/*
 * Serves as a hub of cards that open the contact tools, with ads for users without premium. For
 * those users it preloads an interstitial ad, retrying failed loads with a growing delay, and
 * shows a banner once one loads. If either contacts permission is missing it shows a dialog that
 * back and outside taps can't close, whose button is handled by DialogActionListener. Each card
 * gets its own click listener object built with this activity and a numeric code, and the toolbar
 * menu opens the help screen.
 */
package com.obvotec.status.saver.a8_friend_search;

import app.contacts.DialogActionListener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.obvotec.status.saver.R;
import com.obvotec.status.saver.main.Tutorial;

import dialogs.DialogOkListener;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.statussaver.NoFilesClickListener;

import app.chatlock.ui.MainActionListener;
import app.chatlock.ui.SecondaryActionListener;
import app.chatlock.ui.TertiaryActionListener;
import app.chatlock.ui.ActionClickListener;

public class FriendSearch extends AppCompatActivity {

    public CardView autoSearchCard, createdCard, favoriteCard, openChatCard, searchCard, waContactsCard;
    /**
     * Both read and write access are required; hasPermissions checks them in this order.
     */
    public String[] permissions = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    public static final int requestCode = 0;
    /**
     * Interstitial load failures since the last success; sets the retry delay and resets to 0 on a
     * load.
     */
    public int retryCount = 0;

    public MaxInterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_search);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        // The interstitial is created and loaded only for users without premium, so interstitialAd
        // stays null otherwise.
        if (!sharedPreferences.getBoolean("isPremiumUnlocked", false)) {

            interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    // Reset retry attempt
                    retryCount = 0;

                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    // Interstitial ad failed to load
                    // Request reload with exponentially higher delays, up to a maximum period.
                    retryCount++;
                    // The delay is 2 to the power min(6, retryCount) seconds: 2 s after the first
                    // failure, then 4 s, 8 s and so on, held at 64 s from the sixth failure on.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

                    new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis);
                }

                @Override
                public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                    // Interstitial ad failed to display; load the next ad
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdDisplayed(final MaxAd maxAd) {}

                @Override
                public void onAdClicked(final MaxAd maxAd) {}

                @Override
                public void onAdHidden(final MaxAd maxAd) {
                    // interstitial ad is hidden. Pre-load the next ad
                    interstitialAd.loadAd();
                }
            });
            // First load request; later ones come from the failure, hide and display-failure
            // callbacks.
            interstitialAd.loadAd();
        }

        // The flag is read again from the same file and key, so both ads are on or off together.
        SharedPreferences sharedPreferences2 = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit2 = sharedPreferences2.edit();

        if (!sharedPreferences2.getBoolean("isPremiumUnlocked", false)) {

            MaxAdView adview = findViewById(R.id.adView);
            adview.loadAd();
            // Hidden until the load or display callback shows it, so the banner takes no layout
            // space before then.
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
                    // A failed banner load is retried at once, without the interstitial's growing
                    // delay.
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

        autoSearchCard = findViewById(R.id.btn_auto_search);
        createdCard = findViewById(R.id.btn_created);
        favoriteCard = findViewById(R.id.btn_favorite);
        openChatCard = findViewById(R.id.btn_open_chat);
        searchCard = findViewById(R.id.btn_search);
        waContactsCard = findViewById(R.id.btn_wa_contracts);


        // Checked on every create; the dialog is shown only when at least one permission is
        // missing.
        if (!hasPermissions(this, permissions)) {
            final Dialog dialog = new Dialog(FriendSearch.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the custom layout draw its own shape.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.permission_layout);
            TextView permissionName = dialog.findViewById(R.id.permission_name);
            TextView permissionDetail = dialog.findViewById(R.id.permission_detail);
            ImageView permissionIcon = dialog.findViewById(R.id.permission_icon);
            CardView permissionsBtn = dialog.findViewById(R.id.permissions_btn);
            permissionName.setText("Contacts Permission");
                permissionDetail.setText("Contacts Permission is needed.\nPlease Allow.");
                permissionIcon.setBackgroundResource(R.drawable.ic_baseline_person_24);

                // The button listener is the only handler this dialog gets, since it cannot be
                // cancelled.
                permissionsBtn.setOnClickListener(new DialogActionListener(this, dialog, 0));
                dialog.show();
        }

        // Each card gets a separate listener object built with this activity and a numeric code.
        autoSearchCard.setOnClickListener(new DialogOkListener(this, 3));

        createdCard.setOnClickListener(new ActionClickListener(this, 1));

        favoriteCard.setOnClickListener(new MainActionListener(this, 1));

        openChatCard.setOnClickListener(new TertiaryActionListener(this, 2));

        searchCard.setOnClickListener(new SecondaryActionListener(this, 1));

        waContactsCard.setOnClickListener(new NoFilesClickListener(this, 3));

    }

    /**
     * Returns false at the first permission not granted; a null array counts as all granted.
     */
    private static boolean hasPermissions(Context context, String[] permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_help: {
                // Opens the tutorial without finishing this screen.
                startActivity(new Intent(this, Tutorial.class));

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
