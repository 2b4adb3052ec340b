package com.applovin.exoplayer2.a;

import android.os.PowerManager;

import androidx.preference.Preference;

import app.chatlock.ui.SettingsFragment;

/**
 * The app's handler of the Chat Locker's battery switch: asks for or offers to change the
 * battery-optimisation exemption. The switch follows the real state when the screen resumes.
 */
public final class BatterySwitchListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;
    public final PowerManager powerManager;

    public BatterySwitchListener(SettingsFragment fragment, PowerManager powerManager) {
        this.fragment = fragment;
        this.powerManager = powerManager;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsFragment.requestIgnoreBatteryOptimization(fragment, powerManager);
        // Returning false leaves the switch unchanged; the exemption is granted or refused in the
        // system screen, and the switch catches up on resume.
        return false;
    }
}
