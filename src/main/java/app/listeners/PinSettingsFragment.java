/*
 * Builds the app lock settings screen from pin_settings_pref and wires up its preferences. The PIN
 * switch goes to a PreferenceToggleListener that also gets the fingerprint switch and helper,
 * reset PIN opens a confirmation dialog, and rate is handled by TargetCallbacks. onResume then
 * syncs both switches with the stored state read through FingerprintHelper.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.obvotec.status.saver.R;

import app.chatlock.ui.DialogActionListener;
import app.chatlock.ui.DismissPromptListener;
import security.FingerprintHelper;

/**
 * App lock settings, kept in the PIN store's own preferences: the PIN switch, the fingerprint
 * switch, reset PIN and rate the app.
 */
public class PinSettingsFragment extends PreferenceFragmentCompat {

    public SwitchPreference pinSwitch;
    public SwitchPreference fingerprintSwitch;
    public FingerprintHelper fingerprintHelper;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // This must run before setPreferencesFromResource; otherwise the switches would read and
        // write the default preferences file instead of the one FingerprintHelper uses.
        getPreferenceManager().setSharedPreferencesName(FingerprintHelper.PREFS_NAME);
        setPreferencesFromResource(R.xml.pin_settings_pref, rootKey);
        fingerprintHelper = new FingerprintHelper(requireContext());
        // findPreference returns null when a key is missing from the XML, so these keys must match
        // pin_settings_pref, or the listener setup below throws.
        pinSwitch = findPreference(FingerprintHelper.KEY_PIN_ENABLED);
        fingerprintSwitch = findPreference(FingerprintHelper.KEY_FINGERPRINT);
        pinSwitch.setOnPreferenceClickListener(new PreferenceToggleListener(this, pinSwitch, fingerprintSwitch, fingerprintHelper));

        Preference resetPref = findPreference("security_ppf_pref_reset");
        resetPref.setOnPreferenceClickListener(preference -> {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Reset PIN")
                    .setMessage("Your PIN will be removed and you will set a new one. Continue?")
                    .setPositiveButton("Reset", new DialogActionListener(this, 1))
                    .setNegativeButton("Cancel", DismissPromptListener.INSTANCE)
                    .show();
            return true;
        });
        Preference ratePref = findPreference("security_ppf_pref_rate");
        ratePref.setOnPreferenceClickListener(new androidx.room.TargetCallbacks(this));
    }

    /** The PIN switch shows the lock as on only while a PIN is stored. */
    @Override
    public void onResume() {
        super.onResume();
        // For example, a stored flag of true with no PIN set shows the switch as off, so the flag
        // alone cannot turn the lock on.
        pinSwitch.setChecked(fingerprintHelper.preferences.getBoolean(FingerprintHelper.KEY_PIN_ENABLED, false) && fingerprintHelper.isPinSet());
        fingerprintSwitch.setEnabled(pinSwitch.isChecked());
        fingerprintSwitch.setChecked(fingerprintHelper.isFingerprintEnabled());
    }
}
