/*
 * Runs the status-saver screen: a toolbar, a bottom navigation bar tied to a navigation
 * controller, a floating button that opens WhatsApp or its store page, and banner and interstitial
 * ads shown only when the app's preferences do not hold the premium flag. On create it restores
 * the saved tree URI and checks the permission set that fits the API level. It either shows a
 * permission dialog or creates the output folder, then on Android 11 or later opens the document
 * tree picker unless folder access is already recorded. onRequestPermissionsResult and
 * onActivityResult carry that flow on: the first creates the folder once access is granted, and
 * the second stores the picked tree URI. Both rely on the static StorageHelper.prefs, which
 * onCreate assigns.
 */
package com.obvotec.status.saver.a1_status_saver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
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
import androidx.core.content.ContextCompat;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.R;
import com.obvotec.status.saver.main.Tutorial;

import app.permission.BuildVersions;
import app.permission.StorageHelper;

import app.listeners2.RouteClickListener;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.statussaver.ActionClickListener;

public class StatusSaver extends AppCompatActivity {
    /**
     * Decoded text form of the tree URI. It is restored from preferences in onCreate and replaced
     * when the picker returns a folder.
     */
    public String decodedUri;
    /**
     * Raw tree URI of the chosen folder, saved under the key uri_status_saver so the next launch
     * can restore it.
     */
    public Uri statusTreeUri;
    public String logTag = "TAG";
    public BottomNavigationView bottomNavigation;
    /**
     * onRequestPermissionsResult handles only results that carry this code.
     */
    public int permissionRequestCode = 101;
    public MaxInterstitialAd interstitialAd;
    /**
     * Bound to the looper of the thread that creates the activity. It holds the delayed
     * interstitial retries so that onDestroy can remove them in one call.
     */
    public final Handler retryHandler = new Handler();
    /**
     * Number of interstitial loads that have failed in a row. It sets the backoff delay and goes
     * back to zero after a successful load.
     */
    public int adRetryCount = 0;

    /**
     * Builds the folder path from the app name and a folder-name resource, then creates any
     * missing parent folders with mkdirs. On Android 11 and later the folder sits under public
     * DCIM, before that under the storage root. A failure is only logged, so callers carry on even
     * when the folder is missing.
     */
    public final void createStatusFolder() {
        // Define storage paths and folder name
        String statusSaverFolderName = getResources().getString(R.string.folder_status_saver);
        String appFolderName = getResources().getString(R.string.app_name);

        String directoryPath;

        if (BuildVersions.isAndroid11OrLater()) {
            // Use the public DCIM directory
            directoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + File.separator + appFolderName + File.separator + statusSaverFolderName;
        } else {
            // Otherwise use the root of the external storage
            directoryPath = Environment.getExternalStorageDirectory()
                    + File.separator + appFolderName + File.separator + statusSaverFolderName;
        }
        File directory = new File(directoryPath);

        // Check if the directory already exists
        if (!directory.exists()) {
            // Directory does not exist, attempt to create it
            boolean success = directory.mkdirs();

            if (!success) {
                // Folder creation failed
                Log.e("DirectoryLog :: ", "Problem creating folder");
            }
        }
    }

    /**
     * Returns false as soon as one listed permission is not granted. A null context or an empty
     * list returns true, because no check runs.
     */
    public final boolean hasPermissions(Context context, String... permissions) {
        if (context != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Acts only on a successful result for the picker's request code with data attached. A
     * cancelled picker or any other request leaves the stored URI as it was.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == StorageHelper.safRequestCode && data != null) {
            Log.e(logTag, "onActivityResult: data " + data);
            Uri treeUri = data.getData();

            if (treeUri != null) {
                Log.e(logTag, "onActivityResult: treeUri " + treeUri);
                statusTreeUri = treeUri;
                // Both the raw and the decoded forms are saved so onCreate can restore them on a
                // later launch.
                StorageHelper.prefs.edit().putString("uri_status_saver", statusTreeUri.toString()).apply();

                decodedUri = Uri.decode(treeUri.toString());
                Log.e(logTag, "onActivityResult: decoded uri String " + decodedUri);

                StorageHelper.prefs.edit().putString("string_uri_status_saver", decodedUri).apply();

                // Makes the read and write grant on the picked tree last across restarts, so the
                // picker is not needed again.
                getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_saver);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        final Drawable upArrow = toolbar.getNavigationIcon();
        // Tints the up arrow with the accent color. The arrow exists only because home-as-up was
        // enabled above, and requireNonNull throws if it does not.
        Objects.requireNonNull(upArrow).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        // The premium flag is read from preferences named after the app. A missing key counts as
        // false, so ads are set up.
        SharedPreferences sp = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        boolean isPremiumUnlocked = sp.getBoolean("isPremiumUnlocked", false);
        if (!isPremiumUnlocked) {
            interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // With the count at zero, the next failure starts the backoff again at the
                    // shortest delay.
                    adRetryCount = 0; // Reset the retry count on successful load
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    // Each failure raises the count before the delay is worked out, so the first
                    // retry waits 2 s rather than 1 s.
                    adRetryCount++;

                    // Schedule next attempt with exponential delay
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adRetryCount))); // Max delay of 64 seconds
                    // onDestroy drops a retry still pending when the activity goes.
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Loads again on the same interstitial. Its listener then either
                            // resets the count or schedules the next, longer delay.
                            interstitialAd.loadAd();
                        }
                    }, delayMillis);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // Interstitial ad failed to display. Load the next ad
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Interstitial Ad is hidden. Pre-load the next ad.
                    interstitialAd.loadAd();
                }
            });
            // The first load starts here. Later loads are driven by the listener after a failure,
            // a display failure or a hidden ad.
            interstitialAd.loadAd();
        }

        SharedPreferences sp1 = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sp1.edit();

        // Reads the same preferences file and key as above, so the banner is set up in exactly the
        // cases where the interstitial is.
        boolean isPremiumUnlocked1 = sp1.getBoolean("isPremiumUnlocked", false);
        if (!isPremiumUnlocked1) {
            MaxAdView adView = findViewById(R.id.adView);
            adView.loadAd();
            // The banner stays hidden until BannerAdListener makes it visible when an ad loads or
            // displays.
            adView.setVisibility(View.GONE);
            // Set the listener
            adView.setListener(new BannerAdListener(adView));
        }
        bottomNavigation = findViewById(R.id.bottomNavigationView);
        bottomNavigation.setBackground(null);
        // The menu item at index 1 is disabled so the user cannot select it.
        bottomNavigation.getMenu().getItem(1).setEnabled(false);
        Objects.requireNonNull(getSupportActionBar()).setElevation(0);

        // Assigns the static preferences that the restore steps below and onActivityResult read,
        // so this must run before them.
        StorageHelper.prefs = getSharedPreferences("myprefs", MODE_PRIVATE);
        NavController navController = Navigation.findNavController(this, R.id.fragment_container);
        // Links the bottom bar to the navigation graph in the fragment container, so tapping an
        // item moves to its destination and the selected item follows the destination.
        NavigationUI.setupWithNavController(bottomNavigation, navController);
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                int currentDestinationId = destination.getId();


                // Every arrival at the downloads destination can show the interstitial. The
                // premium flag is read again here, so a change made during the session is picked
                // up.
                if (currentDestinationId == R.id.downloadsFragment) {
                    SharedPreferences sp = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();

                    boolean isPremiumUnlocked = sp.getBoolean("isPremiumUnlocked", false);

                    if (!isPremiumUnlocked) {
                        // isReady is false while a load is still running or after it failed, so
                        // the show is skipped and nothing waits for the ad.
                        if (interstitialAd.isReady()) {
                            interstitialAd.showAd();
                        }
                    }
                }
            }
        });
        FloatingActionButton whatsapp = findViewById(R.id.fab);
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch intent is null when WhatsApp is not installed; then the Play Store
                // page opens instead.
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                try {
                    // Throwing here sends the not-installed case to the same catch as a launch
                    // failure, so both end at the store page.
                    if (intent == null) throw new ActivityNotFoundException();
                    startActivitySafely(StatusSaver.this, intent);
                } catch (ActivityNotFoundException exception) {
                    try {
                        startActivitySafely(StatusSaver.this, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                    } catch (ActivityNotFoundException notFoundException) {
                        Toast.makeText(StatusSaver.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                    Toast.makeText(StatusSaver.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Restores the URIs that onActivityResult saved on an earlier run. Nothing here checks
        // that the stored grant still holds.
        statusTreeUri = Uri.parse(StorageHelper.prefs.getString("uri_status_saver", ""));
        decodedUri = StorageHelper.prefs.getString("string_uri_status_saver", "");
        Log.e(logTag, "status: mainuri: " + statusTreeUri.toString());
        Log.e(logTag, "status: mainuri s: " + decodedUri);

        // API 33 and later check the media permission set, where the storage set can't be
        // granted; earlier levels check the storage permission set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermissions(this, StorageHelper.mediaPermissions)) {
                // The dialog cannot be cancelled, so its button is the only way out of it. Its
                // ActionClickListener (RouteClickListener on older levels) handles the tap.
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.permission_layout);
                TextView textView1 = dialog.findViewById(R.id.permission_name);
                TextView textView2 = dialog.findViewById(R.id.permission_detail);
                ImageView imageView = dialog.findViewById(R.id.permission_icon);
                final CardView permissionButton = dialog.findViewById(R.id.permissions_btn);
                textView1.setText("Storage Permission");
                textView2.setText("Storage Permission is needed.\nPlease Allow.");
                imageView.setBackgroundResource(R.drawable.ic_baseline_folder_gray);

                permissionButton.setOnClickListener(new ActionClickListener(dialog, this, 1));
                dialog.show();
            }
            // Checked apart from the dialog because dialog.show does not block. The folder is
            // created here only if access was granted already, and otherwise in
            // onRequestPermissionsResult.
            if (hasPermissions(this, StorageHelper.mediaPermissions)) {
                createStatusFolder();
            }
        } else {
            if (!hasPermissions(this, StorageHelper.storagePermissions)) {
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.permission_layout);
                TextView textView1 = dialog.findViewById(R.id.permission_name);
                TextView textView2 = dialog.findViewById(R.id.permission_detail);
                ImageView imageView = dialog.findViewById(R.id.permission_icon);
                final CardView permissionButton = dialog.findViewById(R.id.permissions_btn);
                textView1.setText("Storage Permission");
                textView2.setText("Storage Permission is needed.\nPlease Allow.");
                imageView.setBackgroundResource(R.drawable.ic_baseline_folder_gray);

                permissionButton.setOnClickListener(new RouteClickListener(dialog, this, 3));
                dialog.show();
            }
            if (hasPermissions(this, StorageHelper.storagePermissions)) {
                createStatusFolder();
            }
        }
        // On Android 11 and later the WhatsApp status folder is reached through the document tree
        // picker. It opens unless StorageHelper.isSafGranted reports a grant under
        // uri_status_saver, and the folder the user picks comes back in onActivityResult. This
        // runs even while a permission dialog is still showing.
        if (BuildVersions.isAndroid11OrLater()) {
            {
                if (!StorageHelper.isSafGranted(this, "uri_status_saver")) {
                    StorageHelper.openDocumentTree(this, StorageHelper.whatsappStatusUri, StorageHelper.safRequestCode);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Drops pending ad retries so they no longer hold this screen, then releases the ads.
        retryHandler.removeCallbacksAndMessages(null);
        // interstitialAd stays null when the premium flag was set at creation, because no ad was
        // made then.
        if (interstitialAd != null) interstitialAd.destroy();
        ((MaxAdView) findViewById(R.id.adView)).destroy();
        super.onDestroy();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the help item is handled here. Any other item, including the up arrow, goes to the
        // superclass.
        if (item.getItemId() == R.id.action_help) {
            // Open the tutorial
            startActivitySafely(StatusSaver.this, new Intent(StatusSaver.this, Tutorial.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // After a grant this creates the folder and, on Android 11 and later, shows
        // StorageHelper's folder-access dialog instead of opening the picker at once as onCreate
        // does. A denial does nothing more.
        if (requestCode == permissionRequestCode) {
            // The set checked is the one that onCreate asked for on this API level.
            if (hasPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? StorageHelper.mediaPermissions : StorageHelper.storagePermissions)) {
                createStatusFolder();
                if (BuildVersions.isAndroid11OrLater()) {
                    {
                        if (!StorageHelper.isSafGranted(this, "uri_status_saver")) {
                            StorageHelper.showSafDialog(this, StorageHelper.whatsappStatusUri, StorageHelper.safRequestCode);
                        }
                    }
                }
            }
        }
    }

    // Logs the call and starts the activity; a null intent is ignored
    public static void startActivitySafely(Context context, Intent intent) {
        // This log line is written on every call, before the null check.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // ActivityNotFoundException from startActivity reaches the caller. The WhatsApp button
        // relies on that to fall back to the store page.
        context.startActivity(intent);
    }

    @Override
    public final boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Adds the help item that onOptionsItemSelected handles. Returning true lets the menu be
        // shown.
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

}
