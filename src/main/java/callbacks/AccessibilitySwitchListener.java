package callbacks;

import android.content.Intent;
import android.provider.Settings;

import androidx.preference.Preference;

import app.chatlock.ui.SettingsFragment;

/**
 * The accessibility switch: opens the system accessibility settings, where the service is turned
 * on or off. The switch itself follows the live state when the screen resumes.
 */
public final class AccessibilitySwitchListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;

    public AccessibilitySwitchListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsFragment.loggedStartActivity(fragment, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        // Returning false leaves the switch as it was, since the service is only turned on or off
        // in the settings screen.
        return false;
    }
}
