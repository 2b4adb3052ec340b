package com.applovin.exoplayer2.a;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import security.FingerprintHelper;

/**
 * The app's handler of the Chat Locker's fingerprint switch: stores the switch's new state as the
 * fingerprint-unlock flag.
 */
public final class FingerprintSwitchListener implements Preference.OnPreferenceClickListener {
    public final FingerprintHelper fingerprintHelper;
    public final SwitchPreference fingerprintPref;

    public FingerprintSwitchListener(FingerprintHelper fingerprintHelper, SwitchPreference fingerprintPref) {
        this.fingerprintHelper = fingerprintHelper;
        this.fingerprintPref = fingerprintPref;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // A click listener runs after the switch has toggled itself, so isChecked is already the
        // new state.
        fingerprintHelper.setEnabled(fingerprintPref.isChecked());
        // false leaves the click unconsumed by this listener.
        return false;
    }
}
