/*
 * Hosts the chat-lock screen: a ChatListFragment in content_frame, a permission card for the
 * accessibility service and the battery-optimization exemption, and interstitial and banner ads
 * unless "isPremiumUnlocked" is stored true. Permission state lives in three boolean fields, which
 * are refreshed from system settings and PowerManager. updateAccessibilityStatus,
 * updateBatteryStatus and updatePermissionUI turn those fields into icons, title text and the
 * dismiss colour. These run in onCreate and again in onResume, so the card reflects changes made
 * in system settings. The static helpers handlePermissionDismiss and requestBatteryExemption take
 * the activity as a parameter and update the same fields. The static lockRequested flag is shared
 * with AccessibilityServ.
 */
package com.obvotec.status.saver.a5_chat_locker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvotec.status.saver.R;
import com.obvotec.status.saver.main.Tutorial;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.statussaver.NoFilesClickListener;

import app.chatlock.ui.ChatListFragment;
import app.chatlock.ui.MainActionListener;
import app.chatlock.ui.SecondaryActionListener;
import app.chatlock.ui.TertiaryActionListener;
import app.chatlock.ui.VisibilityToggleListener;
import chatlock.PrivacyClickListener;
import app.chatlock.ui.ConsentClickListener;

public class ChatLocker extends AppCompatActivity {
    /**
     * Read and cleared by AccessibilityServ. While it is true, the next chat seen by the service
     * is added to the lock list and ChatLocker is reopened.
     */
    public static boolean lockRequested;
    public FrameLayout contentFrame;

    public LinearLayout accessibilityLayout, batteryLayout;
    /**
     * batteryOptimizeSupported is true from API 23 (M) up and false below; when false, the battery
     * row is hidden and only accessibility decides the card state.
     */
    public boolean accessibilityEnabled = false, batteryOptimizeIgnored = false, batteryOptimizeSupported = true;
    public CardView permissionCard;
    public TextView batteryTitle, dismissText, permissionTitle, accessibilityTitle;

    /**
     * Counts consecutive interstitial load failures to size the retry delay, and is reset to 0 on
     * a successful load.
     */
    public int loadRetryCount;
    public MaxInterstitialAd interstitialAd;
    /**
     * Holds the delayed ad-retry runnables so onDestroy can remove them all at once.
     */
    public final Handler retryHandler = new Handler();

    /**
     * Editor and prefs for the "wa_locker_launch" file, which holds ACCESS_CONSENT and
     * all_permission.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences lockerPrefs;

    /**
     * Returns true only if the global ACCESSIBILITY_ENABLED setting is 1 and this app's
     * AccessibilityServ appears in ENABLED_ACCESSIBILITY_SERVICES. A missing setting leaves the
     * value at 0, and a null service list also gives false.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        int accessibilityEnabled = 0;
        // The component name is in "package/class" form, as entries in the enabled-services
        // setting are.
        final String service = "com.obvotec.status.saver/com.obvotec.status.saver.a5_chat_locker.AccessibilityServ";
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.v("MyAccessibilityService", "loocker: accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            Log.e("MyAccessibilityService", "loocker: Error finding setting, default accessibility to not found: " + e.getMessage());
        }
        // Entries are colon-separated, so "x/y:com.obvotec.status.saver/…AccessibilityServ" yields
        // two entries, and the second matches case-insensitively.
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            Log.v("MyAccessibilityService", "loocker: ***ACCESSIBILIY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                colonSplitter.setString(settingValue);
                while (colonSplitter.hasNext()) {
                    String enabledService = colonSplitter.next();

                    Log.v("MyAccessibilityService", "loocker: -------------- > accessabilityService :: " + enabledService);
                    if (enabledService.equalsIgnoreCase(service)) {
                        Log.v("MyAccessibilityService", "loocker: Access Return if found: true");
                        return true;
                    }
                }
            }
        } else {
            Log.v("MyAccessibilityService", "loocker: ***ACCESSIBILIY IS DISABLED***");
        }

        Log.v("MyAccessibilityService", "loocker: Access Return: false");
        return false;
    }

    /**
     * Sets accessibilityEnabled and the error or check icon on the accessibility row from the live
     * setting.
     */
    public final void updateAccessibilityStatus() {
        if (!isAccessibilityServiceEnabled(ChatLocker.this)) {
            accessibilityEnabled = false;
            accessibilityTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_error_24, 0);
        }
        if (isAccessibilityServiceEnabled(ChatLocker.this)) {
            accessibilityEnabled = true;
            accessibilityTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_circle_24, 0);
        }
    }

    /**
     * Below M, batteryOptimizeIgnored is not re-read and batteryOptimizeSupported is used as the
     * caller left it. When it is false, the row is only hidden.
     */
    public final void updateBatteryStatus() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            batteryOptimizeIgnored = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        if (!batteryOptimizeSupported) {
            batteryLayout.setVisibility(View.GONE);
        }
        if (batteryOptimizeSupported) {
            if (!batteryOptimizeIgnored) {
                batteryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_error_24, 0);
            }
            if (batteryOptimizeIgnored) {
                batteryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_circle_24, 0);
            }
        }
    }

    /**
     * Recomputes both permission flags and sets the summary title and dismiss colour. The title
     * text reads granted only while every supported permission is held.
     */
    public final void updatePermissionUI() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            batteryOptimizeIgnored = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            batteryOptimizeSupported = true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            batteryOptimizeSupported = false;
        }
        if (!isAccessibilityServiceEnabled(ChatLocker.this)) {
            accessibilityEnabled = false;
        }
        if (isAccessibilityServiceEnabled(ChatLocker.this)) {
            accessibilityEnabled = true;
        }
        // The three checks run in order, and a failing one overrides the granted state set before
        // it. For example, with accessibility on and no battery exemption, the second block sets
        // the required text and the disabled colour.
        if (batteryOptimizeSupported) {
            if (accessibilityEnabled && batteryOptimizeIgnored) {
                permissionTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_circle_24, 0);
                dismissText.setTextColor(getResources().getColor(R.color.colorPrimary));
                permissionTitle.setText(R.string.perm_granted);
            }
            if (!batteryOptimizeIgnored) {
                permissionTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_error_24, 0);
                dismissText.setTextColor(getResources().getColor(R.color.lock_disabled));
                permissionTitle.setText(R.string.locker_perm_required);
            }
            // This block alone also marks the accessibility row, keeping it consistent with the
            // summary title.
            if (!accessibilityEnabled) {
                permissionTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_error_24, 0);
                permissionTitle.setText(R.string.locker_perm_required);
                accessibilityTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_error_24, 0);
                dismissText.setTextColor(getResources().getColor(R.color.lock_disabled));
            }
        }
        // Below M, the battery permission cannot be requested, so the card depends on
        // accessibility alone.
        if (!batteryOptimizeSupported) {
            batteryLayout.setVisibility(View.GONE);
            if (accessibilityEnabled) {
                permissionTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_circle_24, 0);
                dismissText.setTextColor(getResources().getColor(R.color.colorPrimary));
                permissionTitle.setText(R.string.perm_granted);
            }
            if (!accessibilityEnabled) {
                permissionTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_error_24, 0);
                dismissText.setTextColor(getResources().getColor(R.color.lock_disabled));
                permissionTitle.setText(R.string.locker_perm_required);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_locker);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        // The premium flag lives in a preferences file named after the app_name string; the same
        // file and key are checked again for the banner and in the settings menu.
        SharedPreferences preferences = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        boolean isPremiumUnlocked = preferences.getBoolean("isPremiumUnlocked", false);

        if (!isPremiumUnlocked) {
            interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);

            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    loadRetryCount++;
                    // Exponential backoff capped at 2^6. The first failure waits 2 s, the second 4
                    // s, and the sixth and every later failure wait 64 s.
                    long retryDelay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, loadRetryCount)));
                    // Retries go through retryHandler rather than an anonymous Handler, so
                    // onDestroy can drop any still pending.
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.loadAd();
                        }
                    }, retryDelay);
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Loads the next interstitial once one is closed, so the settings menu can
                    // find it ready next time.
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    loadRetryCount = 0;
                }


            });

            interstitialAd.loadAd();
        }

        SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editorBanner = sharedPreferences.edit();
        boolean isPremiumUnlockedBanner = sharedPreferences.getBoolean("isPremiumUnlocked", false);

        if (!isPremiumUnlockedBanner) {
            MaxAdView adView = findViewById(R.id.adView);
            adView.loadAd();
            // The banner stays hidden until a load succeeds, so no empty ad space is shown.
            adView.setVisibility(View.GONE);
            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // Banner ad is ready to be shown.

                    adView.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    // Banner ad is visible to the user on screen.

                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Banner ad is hidden.
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    // Banner ad is clicked.
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {

                    // A failed banner load is retried at once, with no delay or retry count.
                    adView.loadAd();

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // Banner ad failed to display.
                }

                @Override
                public void onAdExpanded(MaxAd ad) {
                    // Banner ad expanded to cover the screen.
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {
                    // Banner ad collapsed from full screen mode to original size.
                }
            });

        }

        permissionCard = findViewById(R.id.permissionCard);
        permissionTitle = findViewById(R.id.permissionTitle);
        accessibilityTitle = findViewById(R.id.accessibility_title);
        batteryTitle = findViewById(R.id.battery_optimize_title);
        dismissText = findViewById(R.id.dismissText);
        accessibilityLayout = findViewById(R.id.accessibility_layout);
        batteryLayout = findViewById(R.id.battery_optimize_layout);

        lockerPrefs = getSharedPreferences("wa_locker_launch",MODE_PRIVATE);
        prefsEditor = lockerPrefs.edit();

        // The consent dialog appears on each launch while ACCESS_CONSENT is not true. Because
        // setCancelable(false) disables back and outside taps, only the dialog's own controls can
        // close it.
        if(!lockerPrefs.getBoolean("ACCESS_CONSENT",false)){
            final Dialog consentDialog = new Dialog(this);
            consentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            consentDialog.setContentView(R.layout.consent_layout_acs);
            consentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            consentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //THIS METHOD IS USED ENABLE OR DISABLE OUTSIDE CLICK
            consentDialog.setCancelable(false);

            final CheckBox checkBox = consentDialog.findViewById(R.id.checkBox);
            final TextView warningText = consentDialog.findViewById(R.id.checkBoxWarning);
            final CardView confirmButton = consentDialog.findViewById(R.id.confirmButton);
            final TextView privacyButton = consentDialog.findViewById(R.id.privacyButton);

            checkBox.setOnCheckedChangeListener(new VisibilityToggleListener(warningText));
            privacyButton.setOnClickListener(new PrivacyClickListener(this));
            // The confirm listener receives the checkbox, the warning text and the dialog itself.
            confirmButton.setOnClickListener(new ConsentClickListener(this, checkBox, warningText, consentDialog));

            consentDialog.show();
        }

        //accessibility check
        if (!isAccessibilityServiceEnabled(ChatLocker.this)) {
            accessibilityEnabled = false;
            updateAccessibilityStatus();
        }

        if (isAccessibilityServiceEnabled(ChatLocker.this)) {
            accessibilityEnabled = true;
            updateAccessibilityStatus();
        }

        //Battery optimization check
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Initial battery read; below M the exemption is never queried and batteryOptimizeIgnored
        // keeps its default false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            batteryOptimizeIgnored = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            updateBatteryStatus();
            updatePermissionUI();
            batteryOptimizeSupported = true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            batteryOptimizeSupported = false;
            updateBatteryStatus();
            updatePermissionUI();
        }

        accessibilityLayout.setOnClickListener(new MainActionListener(this, 0));
        updateAccessibilityStatus();
        batteryLayout.setOnClickListener(new TertiaryActionListener(this, 0));
        updateBatteryStatus();

        dismissText.setOnClickListener(new SecondaryActionListener(this, 0));


        PowerManager powerManager1 = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            batteryOptimizeIgnored = powerManager1.isIgnoringBatteryOptimizations(getPackageName());
            batteryOptimizeSupported = true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            batteryOptimizeSupported = false;
        }
        if (!isAccessibilityServiceEnabled(ChatLocker.this)) {
            accessibilityEnabled = false;
        }
        if (isAccessibilityServiceEnabled(ChatLocker.this)) {
            accessibilityEnabled = true;
        }
        // The card starts hidden only when every supported permission is held and all_permission
        // was stored, which handlePermissionDismiss does. The non-short-circuit & still gives the
        // same result as &&.
        if (batteryOptimizeSupported) {
            if (accessibilityEnabled & batteryOptimizeIgnored & lockerPrefs.getBoolean("all_permission",false)) {

                permissionCard.setVisibility(View.GONE);
            }
        }
        if (!batteryOptimizeSupported) {
            batteryLayout.setVisibility(View.GONE);
            if (accessibilityEnabled & lockerPrefs.getBoolean("all_permission",false)) {

                permissionCard.setVisibility(View.GONE);
            }
        }

        // Runs last, so the title, icons and colour match the flags computed just above.
        updatePermissionUI();

        contentFrame = findViewById(R.id.content_frame);
        // Only a fresh start adds the fragment; after recreation the fragment manager restores it,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            ChatListFragment fragment = new ChatListFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content_frame, fragment);
            fragmentTransaction.detach(fragment);
            fragmentTransaction.attach(fragment);
            fragmentTransaction.commit();
        }


        FloatingActionButton floatingActionButton = findViewById(R.id.floatingActionButton);
        floatingActionButton.setOnClickListener(new NoFilesClickListener(this, 2));
    }


    @Override
    public final boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_help_settings, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            startActivity(new Intent(this, Tutorial.class));
        } else if (item.getItemId() == R.id.action_settings) {

            SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            boolean isPremiumUnlocked = sharedPreferences.getBoolean("isPremiumUnlocked", false);

            // interstitialAd exists only when the same premium flag was false in onCreate.
            // Settings open whether or not an ad was ready.
            if (!isPremiumUnlocked) {
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }
            startActivity(new Intent(this, LockerSetting.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes on every return, for example after the user grants a permission in system
        // settings.
        updateBatteryStatus();
        updatePermissionUI();
        updateAccessibilityStatus();
    }

    @Override
    public final void onDestroy() {
        // Drops pending ad retries so they no longer hold this screen, then releases the ads.
        retryHandler.removeCallbacksAndMessages(null);
        // interstitialAd is null for premium users, since onCreate only creates it when the
        // premium flag is false.
        if (interstitialAd != null) interstitialAd.destroy();
        ((MaxAdView) findViewById(R.id.adView)).destroy();
        super.onDestroy();
    }

    /**
     * Re-reads both permissions, then shows the first matching message. Only when every supported
     * permission is held does it hide the card and store all_permission true, so the card stays
     * hidden on later launches. For example, on API 26 with accessibility on but no battery
     * exemption, the third branch asks for the battery permission; below M with accessibility on,
     * the else branch runs.
     */
    public static void handlePermissionDismiss(ChatLocker locker) {
        PowerManager powerManager1 = (PowerManager) locker.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            locker.batteryOptimizeIgnored = powerManager1.isIgnoringBatteryOptimizations(locker.getPackageName());
            locker.batteryOptimizeSupported = true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            locker.batteryOptimizeSupported = false;
        }
        if (!isAccessibilityServiceEnabled(locker)) {
            locker.accessibilityEnabled = false;
        }
        if (isAccessibilityServiceEnabled(locker)) {
            locker.accessibilityEnabled = true;
        }
        if (!locker.accessibilityEnabled & !locker.batteryOptimizeIgnored & locker.batteryOptimizeSupported) {
            Toast.makeText(locker, "Please allow both Permissions", Toast.LENGTH_SHORT).show();

        } else if (!locker.accessibilityEnabled & locker.batteryOptimizeSupported) {
            Toast.makeText(locker, "Please allow Accessibility Service Permission", Toast.LENGTH_SHORT).show();
        } else if (!locker.batteryOptimizeIgnored & locker.batteryOptimizeSupported) {
            Toast.makeText(locker, "Please allow Optimize Battery Permission", Toast.LENGTH_SHORT).show();

        } else if (!locker.batteryOptimizeSupported & !locker.accessibilityEnabled) {
            Toast.makeText(locker, "Please allow Accessibility Service Permission", Toast.LENGTH_SHORT).show();

        } else {

            locker.permissionCard.setVisibility(View.GONE);
            Toast.makeText(locker, "Dismissed!", Toast.LENGTH_SHORT).show();

            locker.prefsEditor.putBoolean("all_permission", true);
            locker.prefsEditor.apply();

        }
    }

    /**
     * Opens the system prompt to ignore battery optimizations for this package when no exemption
     * is held, or shows "Already Granted!". The UI refresh here runs before the user answers, so
     * onResume picks up the final result.
     */
    public static void requestBatteryExemption(ChatLocker locker) {
        PowerManager powerManager = (PowerManager) locker.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            locker.batteryOptimizeIgnored = powerManager.isIgnoringBatteryOptimizations(locker.getPackageName());
            locker.batteryOptimizeSupported = true;
        }
        if (!locker.batteryOptimizeIgnored) {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            }
            intent.setData(Uri.parse("package:" + locker.getPackageName()));
            locker.startActivity(intent);
        }
        if (locker.batteryOptimizeIgnored) {
            Toast.makeText(locker, "Already Granted!", Toast.LENGTH_SHORT).show();
        }
        locker.updateBatteryStatus();
        locker.updatePermissionUI();
    }

}
