/*
 * Hosts the chat-recovery screens. onCreate sets up the toolbar, ads unless the premium flag is
 * set, and bottom navigation bound to the NavController. It then takes the user through storage or
 * media permission, a folder grant through the system picker on Android 11 and later, and
 * notification-listener consent, before starting MediaObService. The shared StorageHelper.prefs
 * store is assigned in onCreate and holds the picked tree URI, which onActivityResult saves and
 * onCreate reads back. Permission grants arrive in onRequestPermissionsResult, which creates the
 * media folders and then offers the folder grant.
 */
package com.obvotec.status.saver.a4_recover_chats;

import app.permission.BuildVersions;
import app.permission.NotifyConsentPrefs;
import app.permission.StorageHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.obvotec.status.saver.R;
import com.obvotec.status.saver.main.Tutorial;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class ChatRecover extends AppCompatActivity {

    public String logTag = "tag";

    /**
     * Granted folder tree, restored from StorageHelper.prefs in onCreate or replaced by the picker
     * result in onActivityResult; decodedUri holds the same URI passed through Uri.decode.
     */
    public Uri treeUri;
    public String decodedUri;
    /**
     * Created only when the premium flag is unset, so it stays null for premium users; onDestroy
     * checks for that.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Runs delayed interstitial reload attempts on the thread that built this activity; onDestroy
     * removes anything still pending.
     */
    public final Handler retryHandler = new Handler();

    public BottomNavigationView bottomNav;
    public NotifyConsentPrefs notifyConsentPrefs;

    /**
     * Number of interstitial load failures since the last successful load; it sets the backoff
     * delay and goes back to 0 in onAdLoaded.
     */
    public int adLoadRetries;


    /**
     * Creates the audios, images and videos folders under <app_name>/<folder_recover_chats>. On
     * Android 11 and later, audios goes under the public Music directory and the other two under
     * DCIM; earlier versions put all three under the storage root. These are the same paths
     * MediaFragment lists. Existing folders are left alone, and a failed mkdirs is only logged,
     * not reported to the caller.
     */
    public final void createMediaDirectories() {

        String audiosFolder = getResources().getString(R.string.folder_recover_chats);
        String appName = getResources().getString(R.string.app_name);
        String path;
        File file;
        if (BuildVersions.isAndroid11OrLater()) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator + appName + File.separator + audiosFolder;
        } else {
            path = Environment.getExternalStorageDirectory() + File.separator + appName + File.separator + audiosFolder;
        }

        file = new File(path + "/audios");
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("DirectoryLog :: ", "Problem creating folder");
            }
        }

        String imagesFolder = getResources().getString(R.string.folder_recover_chats);
        String imagesAppName = getResources().getString(R.string.app_name);
        String imagesPath;

        File imagesFile;
        if (BuildVersions.isAndroid11OrLater()) {
            imagesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + imagesAppName + File.separator + imagesFolder;
        } else {
            imagesPath = Environment.getExternalStorageDirectory() + File.separator + imagesAppName + File.separator + imagesFolder;
        }

        imagesFile = new File(imagesPath + "/images");

        if (!imagesFile.exists()) {
            if (!imagesFile.mkdirs()) {
                Log.e("DirectoryLog :: ", "Problem creating folder");
            }
        }

        String videosFolder = getResources().getString(R.string.folder_recover_chats);
        String videosAppName = getResources().getString(R.string.app_name);
        String videoPath;

        File videosFile;
        if (BuildVersions.isAndroid11OrLater()) {
            videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + videosAppName + File.separator + videosFolder;
        } else {
            videoPath = Environment.getExternalStorageDirectory() + File.separator + videosAppName + File.separator + videosFolder;
        }

        videosFile = new File(videoPath + "/videos");
        if (!videosFile.exists()) {
            if (!videosFile.mkdirs()) {
                Log.e("DirectoryLog :: ", "Problem creating folder");
            }
        }
    }

    /**
     * Handles only a successful folder-picker result that carries notificationRequestCode and a
     * non-null tree URI; any other result is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == StorageHelper.notificationRequestCode) {
                if (data != null) {
                    Log.e(logTag, "onActivityResult: data " + data);
                    Uri treeUri = data.getData();
                    if (treeUri != null) {
                        Log.e(logTag, "onActivityResult: treeUri " + treeUri);
                        this.treeUri = treeUri;
                        // The raw URI is saved under uri_chat_recovery and its decoded text under
                        // string_uri_chat_recovery; onCreate reads both keys back.
                        StorageHelper.prefs.edit().putString("uri_chat_recovery", this.treeUri.toString()).apply();

                        decodedUri = Uri.decode(treeUri.toString());
                        Log.e(logTag, "onActivityResult: decoded uri String " + decodedUri);

                        StorageHelper.prefs.edit().putString("string_uri_chat_recovery", decodedUri).apply();

                        // Takes a persistable read and write grant so access to the picked folder
                        // outlasts this process; without it the saved URI could not be reopened
                        // after a restart.
                        getContentResolver().takePersistableUriPermission(
                                treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


                        // Once the folder is granted, the consent dialog is offered only if the
                        // consent flag is set and the notification listener is still off.
                        if (notifyConsentPrefs.isNotifyConsent()) {
                            if (!StorageHelper.isNotificationServiceEnabled(ChatRecover.this)) {
                                StorageHelper.showNotificationConsentDialog(ChatRecover.this);
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_recover);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        Drawable upArrow = toolbar.getNavigationIcon();
        // Tints the up arrow with colorAccent; requireNonNull throws if the toolbar has no
        // navigation icon.
        Objects.requireNonNull(upArrow).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        Objects.requireNonNull(getSupportActionBar()).setElevation(0);

        SharedPreferences prefsApp = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editorApp = prefsApp.edit();
        // The isPremiumUnlocked flag, in preferences named after app_name, decides whether any ads
        // are set up; the banner block and the navigation listener check the same flag.
        if (!prefsApp.getBoolean("isPremiumUnlocked", false)) {
            interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // A successful load clears the failure count, so the next failure starts the
                    // backoff from 2 seconds again.
                    adLoadRetries = 0;
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Loads the next interstitial as soon as one is dismissed, so one can be ready
                    // for the next visit to the media screen.
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // Worked delays: after the 1st failure 2^1 = 2 s, after the 3rd 2^3 = 8 s,
                    // after the 6th 2^6 = 64 s, and after the 7th or later still 64 s because the
                    // exponent is held at 6.
                    adLoadRetries++;
                    // Exponential backoff, capped at 64 seconds
                    long retryDelay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adLoadRetries)));
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.loadAd();
                        }
                    }, retryDelay);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // A failed show also triggers a fresh load.
                    interstitialAd.loadAd();
                }
            });

            // First load; later loads come from the listener callbacks above.
            interstitialAd.loadAd();

        }

        SharedPreferences prefsAd = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);

        SharedPreferences.Editor editor3 = prefsAd.edit();

        if (!prefsAd.getBoolean("isPremiumUnlocked", false)) {
            // The banner starts hidden; BannerAdListener shows it once an ad loads or displays and
            // reloads it on failure.
            final MaxAdView adView = findViewById(R.id.adView);
            adView.loadAd();
            adView.setVisibility(View.GONE);
            adView.setListener(new BannerAdListener(adView));
        }

        // StorageHelper.prefs is a shared static store. It is set here, before the folder-grant
        // check and the URI reads below, and before any picker result reaches onActivityResult.
        StorageHelper.prefs = getSharedPreferences("myprefs", MODE_PRIVATE);
        bottomNav = findViewById(R.id.bottom_nav);
        bottomNav.setBackground(null);

        NavController navController = Navigation.findNavController(this, R.id.fragment_container);
        NavigationUI.setupWithNavController(bottomNav, navController);

        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                // Each navigation to mediaFragment shows the interstitial when one is loaded. The
                // premium check repeats the one that decided whether interstitialAd was created,
                // so a premium user's null interstitialAd is not reached while the flag is
                // unchanged.
                if (destination.getId() == R.id.mediaFragment) {
                    SharedPreferences prefs1 = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = prefs1.edit();
                    if (!prefs1.getBoolean("isPremiumUnlocked", false)) {
                        if (interstitialAd.isReady()) {
                            interstitialAd.showAd();
                        }
                    }
                }
            }
        });

        notifyConsentPrefs = new NotifyConsentPrefs(ChatRecover.this);

        // API 33 and later check mediaPermissions, where storagePermissions can't be granted;
        // earlier versions check storagePermissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Both checks run in sequence rather than as if/else. The dialog appears when access
            // is missing, and folders are created now only if access is already held. A grant
            // given through the dialog is handled in onRequestPermissionsResult.
            if (!StorageHelper.hasPermissions(this, StorageHelper.mediaPermissions)) {
                StorageHelper.showStoragePermissionDialog(this);
            }

            if (StorageHelper.hasPermissions(this, StorageHelper.mediaPermissions)) {
                createMediaDirectories();
            }
        } else {
            if (!StorageHelper.hasPermissions(this, StorageHelper.storagePermissions)) {
                StorageHelper.showStorageContactDialog(this);
            }

            if (StorageHelper.hasPermissions(this, StorageHelper.storagePermissions)) {
                createMediaDirectories();
            }
        }

        // On Android 11 and later the folder picker opens straight away when no grant is stored
        // under uri_chat_recovery; its result returns to onActivityResult under
        // notificationRequestCode.
        if (BuildVersions.isAndroid11OrLater()) {
            if (!StorageHelper.isSafGranted(this, "uri_chat_recovery")) {
                StorageHelper.openDocumentTree(this, StorageHelper.whatsappMediaUri, StorageHelper.notificationRequestCode);
            }
        }

        // The consent flag picks which dialog is offered: the consent dialog when it is set, the
        // notification permission dialog when it is not. Either appears only when storage or media
        // access is held and the notification listener is off.
        if (notifyConsentPrefs.isNotifyConsent()) {
            if (StorageHelper.hasPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? StorageHelper.mediaPermissions : StorageHelper.storagePermissions)) {
                if (!StorageHelper.isNotificationServiceEnabled(this)) {
                    StorageHelper.showNotificationConsentDialog(this);
                }
            }
        }

        if (!notifyConsentPrefs.isNotifyConsent()) {
            if (StorageHelper.hasPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? StorageHelper.mediaPermissions : StorageHelper.storagePermissions)) {
                if (!StorageHelper.isNotificationServiceEnabled(this)) {
                    StorageHelper.showNotificationPermissionDialog(this);
                }
            }
        }

        // Restores the tree URI and its decoded form saved by onActivityResult, so a grant from an
        // earlier session is used again.
        treeUri = Uri.parse(StorageHelper.prefs.getString("uri_chat_recovery", ""));
        decodedUri = StorageHelper.prefs.getString("string_uri_chat_recovery", "");

        Log.e(logTag, "onCreate: mainuri: " + treeUri.toString());
        Log.e(logTag, "onCreate: mainuri s: " + decodedUri);

        // Starts MediaObService each time this activity is created.
        startService(new Intent(this, MediaObService.class));
    }

    @Override
    public void onDestroy() {
        // Drops pending ad retries so they no longer hold this screen, then releases the ads.
        retryHandler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) interstitialAd.destroy();
        ((MaxAdView) findViewById(R.id.adView)).destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        @SuppressLint("NonConstantResourceId") final int id = item.getItemId();

        // Help opens the Tutorial screen; the WhatsApp item launches the app or falls back to its
        // store page.
        if (id == R.id.action_help) {
            startActivity(new Intent(this, Tutorial.class));
        }

        if (id == R.id.action_wa) {

            // launchIntent is null when WhatsApp is not installed; then the Play Store page
            // opens instead.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            try {
                // Throwing here sends the not-installed case into the same fallback as a failed
                // launch.
                if (launchIntent == null) throw new ActivityNotFoundException();
                startActivity(launchIntent);
            } catch (ActivityNotFoundException e) {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                } catch (ActivityNotFoundException anfe) {
                    // Reached when nothing can open the store link either.
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any other launch failure only shows a toast.
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }

        // Every item, including the two handled above, is still passed to the superclass, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {

        getMenuInflater().inflate(R.menu.menu_help_wa, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 100 is the storage permission request (both storage dialogs use it); on
        // success it creates the folders and then asks for folder access on Android 11 and later.
        if (requestCode == 100) {
            if (StorageHelper.hasPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? StorageHelper.mediaPermissions : StorageHelper.storagePermissions)) {
                createMediaDirectories();

                if (BuildVersions.isAndroid11OrLater()) {
                    if (!StorageHelper.isSafGranted(this, "uri_chat_recovery")) {
                        // showSafDialog gets the same whatsappMediaUri and notificationRequestCode
                        // that onCreate passes to openDocumentTree.
                        StorageHelper.showSafDialog(this, StorageHelper.whatsappMediaUri, StorageHelper.notificationRequestCode);
                    }
                }
            }

        }
    }
}
