package app.chatlock.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "Yes" on the "already granted, want to change?" prompt: opens the system list where the
 * battery-optimisation exemption can be taken back.
 */
public final class BatteryOptimizationClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public BatteryOptimizationClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This opens the whole list of apps, so the user still has to find this app in it.
        SettingsFragment.loggedStartActivity(fragment, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        // The dismiss call runs only after the launch call returns.
        dialog.dismiss();
    }
}
