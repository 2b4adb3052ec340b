/*
 * Builds the chat locker settings screen from the locker_pref XML and wires each preference to its
 * handler once the view exists. The fingerprint, accessibility, battery and pref_uninstall
 * switches start from live state: the fingerprint helper, the service check, PowerManager and the
 * ADMIN preference file. onResume re-reads the last three, since they can change while the user is
 * in system settings. The static helpers start activities through loggedStartActivity, ask for
 * battery-optimization exemption, and pick the autostart handler by manufacturer.
 */
package app.chatlock.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.applovin.exoplayer2.a.BatterySwitchListener;
import com.applovin.exoplayer2.a.RestorePreferenceListener;
import com.applovin.exoplayer2.h.AutostartPreferenceListener;
import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.R;
import com.obvotec.status.saver.a5_chat_locker.ChatLocker;

import callbacks.AccessibilitySwitchListener;
import security.FingerprintHelper;
import handlers.ChangePinPreferenceListener;

public class SettingsFragment extends PreferenceFragmentCompat {

    public static final int DEFAULT_MODE = 0;

    public SettingsFragment() {}

    @Override
    public final void onCreatePreferences(Bundle savedState, String key) {
        // key is the root key, so a non-null value shows only that sub-screen of the XML.
        setPreferencesFromResource(com.obvotec.status.saver.R.xml.locker_pref, key);
    }

    @SuppressLint({"WrongConstant", "QueryPermissionsNeeded"})
    public static boolean isIntentResolvable(Context context, Intent intent) {
        // Only activities that accept the default category count.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        // One helper both feeds the fingerprint switch's listener and sets the switch's starting
        // state.
        FingerprintHelper fph = new FingerprintHelper(requireContext());
        Preference pinPref = findPreference("pref_change_pass");
        if (pinPref != null) {
            pinPref.setOnPreferenceClickListener(new ChangePinPreferenceListener(this, 2));
        }
        SwitchPreference fingerprintPref = findPreference("pref_fingerprint");
        if (fingerprintPref != null) {
            fingerprintPref.setOnPreferenceClickListener(new com.applovin.exoplayer2.a.FingerprintSwitchListener(fph, fingerprintPref));
        }
        // The switch follows the helper's stored state each time the view is created, not the
        // switch's own saved value.
        if (fph.isFingerprintEnabled()) {
            if (fingerprintPref != null) {
                fingerprintPref.setChecked(true);
            }
        } else if (fingerprintPref != null) {
            fingerprintPref.setChecked(false);
        }
        SwitchPreference accPref = findPreference("pref_accessibility");
        if (accPref != null) {
            // Checked comes from whether the service is actually enabled, so it stays correct
            // after the user changes it outside the app.
            accPref.setChecked(ChatLocker.isAccessibilityServiceEnabled(requireActivity()));
            accPref.setOnPreferenceChangeListener(new AccessibilitySwitchListener(this));
        }
        Preference autostartPref = findPreference("pref_autostart");
        if (autostartPref != null) {
            // The manufacturer check picks which handler the autostart entry gets.
            if (isAggressiveOemDevice()) {
                autostartPref.setOnPreferenceClickListener(new AutostartPreferenceListener(this, 5));
            } else if (!isAggressiveOemDevice()) {
                autostartPref.setOnPreferenceClickListener(new androidx.fragment.app.d_2(this, 3));
            }
        }
        SwitchPreference batteryPref = findPreference("pref_battery");
        // isIgnoringBatteryOptimizations exists only from API 23 (M); below that the battery
        // switch is hidden instead.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
            if (batteryPref != null) {
                batteryPref.setChecked(powerManager.isIgnoringBatteryOptimizations(requireActivity().getPackageName()));
                batteryPref.setOnPreferenceChangeListener(new BatterySwitchListener(this, powerManager));
            }
        }
        if (sdkInt < Build.VERSION_CODES.M && batteryPref != null) {
            batteryPref.setVisible(false);
        }
        SwitchPreference adminPref = findPreference("pref_uninstall");
        if (adminPref != null) {
            // Read from the ADMIN preference file, with false when ADMIN_PERM was never written.
            adminPref.setChecked(requireActivity().getSharedPreferences("ADMIN", Context.MODE_PRIVATE).getBoolean("ADMIN_PERM", false));
            adminPref.setOnPreferenceChangeListener(new androidx.constraintlayout.core.state.UninstallSwitchListener(this, 6));
        }
        // Backup and restore share one ActivityHolder and one LockDatabaseHelper.
        ActivityHolder activityHolder = new ActivityHolder(getActivity());
        LockDatabaseHelper dbHelper = new LockDatabaseHelper(getContext());
        Preference backupPref = findPreference("pref_backup");
        if (backupPref != null) {
            backupPref.setOnPreferenceClickListener(new com.applovin.exoplayer2.a.BackupPreferenceListener(this, activityHolder, dbHelper));
        }
        Preference restorePref = findPreference("pref_restore");
        if (restorePref != null) {
            restorePref.setOnPreferenceClickListener(new RestorePreferenceListener(this, activityHolder, dbHelper, 4));
        }
    }

    /**
     * Without an exemption it opens the system request for this app's own package through a
     * package: URI. With one already granted, it asks first, and Yes runs
     * BatteryOptimizationClickListener while Cancel only closes the dialog.
     */
    public static void requestIgnoreBatteryOptimization(SettingsFragment fragment, PowerManager pm) {
        if (!pm.isIgnoringBatteryOptimizations(fragment.requireActivity().getPackageName())) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + fragment.requireActivity().getPackageName()));
            loggedStartActivity(fragment, intent);
        } else {
            new AlertDialog.Builder(fragment.getActivity()).setTitle(fragment.getString(com.inmobi.ads.R.string.app_name)).setMessage("Permission already granted. Want to change?").setIcon(R.mipmap.ic_launcher).setPositiveButton("Yes", new BatteryOptimizationClickListener(fragment)).setNegativeButton("Cancel", DismissDialogListener.INSTANCE).setCancelable(true).show();
        }
    }

    public static boolean isAggressiveOemDevice() {
        // Lowercased before a substring match: "OPPO" becomes "oppo" and returns true, while
        // "samsung" returns false.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("oppo") || manufacturer.contains("vivo") || manufacturer.contains("xiaomi") || manufacturer.contains("letv");
    }

    @Override
    public final void onResume() {
        // Re-read on every resume because these settings can change while the user is away in
        // system screens.
        SwitchPreference accPref = findPreference("pref_accessibility");
        if (accPref != null) {
            accPref.setChecked(ChatLocker.isAccessibilityServiceEnabled(requireActivity()));
        }
        SwitchPreference batteryPref = findPreference("pref_battery");
        // Same API 23 guard as in onViewCreated before PowerManager is queried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
            if (batteryPref != null) {
                batteryPref.setChecked(powerManager.isIgnoringBatteryOptimizations(requireActivity().getPackageName()));
            }
        }
        SwitchPreference adminPref = findPreference("pref_uninstall");
        if (adminPref != null) {
            adminPref.setChecked(requireActivity().getSharedPreferences("ADMIN", Context.MODE_PRIVATE).getBoolean("ADMIN_PERM", false));
        }
        super.onResume();
    }

    // Logs the call through SafeDK, then starts the activity unless the intent is null.
    public static void loggedStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

}
