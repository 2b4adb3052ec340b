/*
 * Handles clicks on a switch preference in the pin settings fragment. When the switch is on, it
 * enables the dependent switch, syncs that switch to the fingerprint setting, and opens PPFLock
 * with a "fromSettings" extra. When the switch is off, it clears the switch and disables the
 * dependent one, again syncing its checked state. A null dependent switch is skipped.
 */
package app.listeners;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.main.PPFLock;

import security.FingerprintHelper;

public final class PreferenceToggleListener implements Preference.OnPreferenceClickListener {

    public final SwitchPreference dependentToggle;
    public final SwitchPreference toggle;
    public final FingerprintHelper lockManager;
    public final PinSettingsFragment fragment;

    public PreferenceToggleListener(PinSettingsFragment fragment, SwitchPreference toggle, SwitchPreference dependentToggle, FingerprintHelper lockManager) {
        this.fragment = fragment;
        this.toggle = toggle;
        this.dependentToggle = dependentToggle;
        this.lockManager = lockManager;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (toggle.isChecked()) {
            if (dependentToggle != null) {
                dependentToggle.setEnabled(true);
                dependentToggle.setChecked(lockManager.isFingerprintEnabled());
            }
            startActivityWithLog(fragment, new Intent(fragment.getActivity(), PPFLock.class).putExtra("fromSettings", "fromSettings"));
        } else {
            toggle.setChecked(false);
            if (dependentToggle != null) {
                dependentToggle.setEnabled(false);
                dependentToggle.setChecked(lockManager.isFingerprintEnabled());
            }
        }
        // Returning false tells the preference framework the click was not handled here, so its
        // default handling still runs.
        return false;
    }

    public static void startActivityWithLog(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
