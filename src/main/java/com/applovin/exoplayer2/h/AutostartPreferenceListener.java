/*
 * Handles a preference click only when built with kind 5, returning false otherwise. It walks
 * AUTOSTART_SCREENS in order, asks SettingsFragment.isIntentResolvable about each
 * explicit-component intent, and starts the first accepted one through
 * SettingsFragment.loggedStartActivity. If none is accepted, a toast says so. The click counts as
 * handled in both cases.
 */
package com.applovin.exoplayer2.h;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import androidx.preference.Preference;

import app.chatlock.ui.SettingsFragment;

/**
 * The app's preference click handler; kind 5 is the Chat Locker's "auto start" on phones whose
 * maker stops background apps: it opens the maker's auto-start screen, the first one this phone has.
 */
public final class AutostartPreferenceListener implements Preference.OnPreferenceClickListener {
    // the auto-start screens of Xiaomi, Oppo, Vivo and LeEco
    public static final ComponentName[] AUTOSTART_SCREENS = {
            new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
            new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")
    };

    public final SettingsFragment fragment;
    public final int kind;

    public AutostartPreferenceListener(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (kind != 5) {
            return false;
        }
        // Order decides which screen wins: both ColorOS entries are tried before the older Oppo
        // one, and a phone with only the Vivo manager passes the first four entries and opens the
        // fifth.
        for (ComponentName screen : AUTOSTART_SCREENS) {
            Intent intent = new Intent().setComponent(screen);
            // The loop stops at the first accepted screen, so at most one activity opens per
            // click.
            if (SettingsFragment.isIntentResolvable(fragment.requireContext(), intent)) {
                SettingsFragment.loggedStartActivity(fragment, intent);
                return true;
            }
        }
        Toast.makeText(fragment.requireContext(), "Auto start settings not found on this phone", Toast.LENGTH_SHORT).show();
        return true;
    }
}
