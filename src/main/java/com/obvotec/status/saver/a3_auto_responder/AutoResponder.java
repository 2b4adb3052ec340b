/*
 * Hosts the auto-responder screens. It sets up a toolbar and a bottom navigation bar bound to a
 * NavController, and adds an interstitial ad and a banner ad unless the isPremiumUnlocked
 * preference is true. The interstitial is loaded once in onCreate and reloaded after it is hidden
 * or fails. It is then shown when the user navigates to the custom fragment or opens settings from
 * the menu. When StorageHelper reports the contact permissions missing, onCreate shows a
 * permission dialog; once they are held, it offers a notification-access dialog, and
 * onRequestPermissionsResult offers it again after request 102. Menu actions launch other screens
 * through startActivitySafely.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.R;
import com.obvotec.status.saver.main.Tutorial;
import app.permission.NotifyConsentPrefs;
import app.permission.StorageHelper;
import app.listeners2.ActionClickListener;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class AutoResponder extends AppCompatActivity {
    /**
     * Holds the notify-consent flag, which decides which notification dialog onCreate and
     * onRequestPermissionsResult show.
     */
    public NotifyConsentPrefs notifyConsentPrefs;
    public BottomNavigationView bottomNav;
    /**
     * Created only when premium is not unlocked, so it stays null for premium users; the
     * navigation and settings handlers use it only after repeating the same premium check.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive interstitial load failures; it is reset to zero on a successful load and
     * used as the backoff exponent.
     */
    public int adLoadRetries;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_responder);

        //setting up the toolbar
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        // Check for Premium
        SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
        sharedPreferences.edit();
        if (!sharedPreferences.getBoolean("isPremiumUnlocked", false)) {
            // Create an ad instance.
            interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    // Interstitial ad notifies that its ad is loaded
                    adLoadRetries = 0;
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    // Interstitial ad failed to load; retry with exponential backoff
                    adLoadRetries++;
                    // The delay is 2^min(6, retries) seconds: the first failure waits 2 s, the
                    // third waits 8 s, and from the sixth failure on it stays at 64 s (64000 ms).
                    long sec = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0, Math.min(6, adLoadRetries)));
                    // The no-argument Handler binds to the looper of the thread that delivers this
                    // callback, so the retry runs on that thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            // try load interstitial ad again
                            interstitialAd.loadAd();

                        }
                    }, sec);

                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    // Interstitial ad failed to display
                    interstitialAd.loadAd();

                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    //Interstitial ad displayed
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    // Interstitial ad clicked
                }

                @Override
                public void onAdHidden(final MaxAd ad) {

                    // interstitial ad is hidden. Load ad again.
                    interstitialAd.loadAd();

                }
            });
            // The listener is attached before this first load request, so the result of the first
            // load reaches it.
            interstitialAd.loadAd();
        }
        // Check for Premium
        SharedPreferences sharedPreferences2 = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
        sharedPreferences2.edit();
        if (!sharedPreferences2.getBoolean("isPremiumUnlocked", false)) {
            // banner ad setup
            MaxAdView adView;
            adView = findViewById(R.id.adView);
            adView.loadAd();
            // The banner stays hidden until AdViewListener makes it visible on load or display.
            adView.setVisibility(View.GONE);
            adView.setListener(new AdViewListener(adView));
        }




        notifyConsentPrefs = new NotifyConsentPrefs(this);

        bottomNav = findViewById(R.id.bottom_nav);
        // Removing the background drawable leaves the bar with no background of its own.
        bottomNav.setBackground(null);

        //Setting up navController with bottom navigation
        NavController navController = Navigation.findNavController(this, R.id.fragment_container);
        // Selecting a bottom-bar item navigates the controller, and navigation in turn updates the
        // selected item.
        NavigationUI.setupWithNavController(bottomNav, navController);
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                //Things to do when destination is changed
                int id = destination.getId();
                // Only arriving at customFragment can trigger the interstitial, and only if an ad
                // has finished loading; otherwise navigation goes ahead with no ad.
                if (id == R.id.customFragment) {
                    // Check for Premium
                    SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
                    sharedPreferences.edit();
                    if (!sharedPreferences.getBoolean("isPremiumUnlocked", false)) {
                        if (interstitialAd.isReady())
                            interstitialAd.showAd();
                    }

                }
            }
        });
        if (!StorageHelper.hasPermissions(this, StorageHelper.contactPermissions)) {
            final Dialog mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Back presses and outside touches don't dismiss the dialog, so the user leaves it
            // only through its button, handled by ActionClickListener.
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.permission_layout);

            final TextView name = mDialog.findViewById(R.id.permission_name);
            final TextView detail = mDialog.findViewById(R.id.permission_detail);
            final ImageView icon = mDialog.findViewById(R.id.permission_icon);
            final CardView permissionButton = mDialog.findViewById(R.id.permissions_btn);

            name.setText("Storage Permission");
            detail.setText("Storage Permission is needed.\nPlease Allow.");
            icon.setBackgroundResource(R.drawable.ic_baseline_folder_gray);
            permissionButton.setOnClickListener(new ActionClickListener(mDialog, this, 2));
            mDialog.show();
        }
        // The consent and permission branches are mutually exclusive because they test opposite
        // values of the same flag. Either one runs only after the contact permissions are
        // granted and while the notification listener is still off.
        if (notifyConsentPrefs.isNotifyConsent()) {
            if (StorageHelper.hasPermissions(this, StorageHelper.contactPermissions)) {
                if (!StorageHelper.isNotificationServiceEnabled(this))
                    StorageHelper.showNotificationConsentDialog(this);
            }
        }
        if (!notifyConsentPrefs.isNotifyConsent()) {
            if (StorageHelper.hasPermissions(this, StorageHelper.contactPermissions)) {
                if (!StorageHelper.isNotificationServiceEnabled(this))
                    StorageHelper.showNotificationPermissionDialog(this);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Inflate the help menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_help_wa_settings, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.action_help) {
            // The help item opens the Tutorial screen.
            Intent intent = new Intent(AutoResponder.this, Tutorial.class);
            startActivitySafely(this,intent);
        } else if (item.getItemId() == R.id.action_wa) {
            // open WhatsApp, falling back to its Play Store page
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            Intent i;
            try {
                // A null launch intent means nothing can be launched for that package, so it is
                // sent into the same catch as a failed start, which opens the Play Store page
                // instead.
                if (intent == null) throw new ActivityNotFoundException();
                startActivitySafely(this,intent);
            } catch (ActivityNotFoundException e) {
                try {
                    i =new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                     startActivitySafely(this,i);
                }catch (ActivityNotFoundException ex){
                    // Reached when no activity can handle the Play Store URL either.
                    Toast.makeText(this, "Unable to find Play Store", Toast.LENGTH_SHORT).show();
                }

            }
        } else if (item.getItemId() == R.id.action_settings) {
            SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
            sharedPreferences.edit();
            // The interstitial, if ready, is shown first; the settings screen is then started
            // whether or not an ad was shown.
            if (!sharedPreferences.getBoolean("isPremiumUnlocked", false)) {
                if (interstitialAd.isReady())
                    interstitialAd.showAd();
            }
            Intent intent = new Intent(AutoResponder.this, ResponderSettings.class);
            startActivitySafely(this,intent);
        }

        // Returns the superclass result, so items not matched above still get its default
        // handling.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 102 is handled here, and it offers only the consent dialog; onCreate
        // offers the permission dialog instead when consent is false.
        if (requestCode == 102)
            if (StorageHelper.hasPermissions(this, StorageHelper.contactPermissions)) {
                if (notifyConsentPrefs.isNotifyConsent()) {
                    if (!StorageHelper.isNotificationServiceEnabled(this)) {
                        StorageHelper.showNotificationConsentDialog(this);
                    }
                }
            }
    }

    /**
     * Drops a null intent silently. An ActivityNotFoundException from startActivity still reaches
     * the caller, and the menu's Play Store fallback depends on that.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        // This log line is written on every call, including calls with a null intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
