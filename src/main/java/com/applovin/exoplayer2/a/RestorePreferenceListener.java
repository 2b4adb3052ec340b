/*
 * Handles a preference click only when built with kind 4. It asks for storage permissions, then
 * lists the .db files in the folder from BackupPreferenceListener.backupFolder and shows their
 * names in a dialog. Picking a row hands the helper and the whole file array to
 * RestoreClickListener; with no backups a toast is shown instead.
 */
package com.applovin.exoplayer2.a;

import android.app.AlertDialog;
import android.widget.Toast;

import androidx.preference.Preference;

import java.io.File;
import java.util.Arrays;

import app.chatlock.ui.ActivityHolder;
import app.chatlock.ui.DismissClickListener;
import app.chatlock.ui.LockDatabaseHelper;
import app.chatlock.ui.PermissionHelper;
import app.chatlock.ui.RestoreClickListener;
import app.chatlock.ui.SettingsFragment;

/**
 * The app's preference click handler; kind 4 is the Chat Locker's "restore": it lists the backups
 * and copies the chosen one over lock.db.
 */
public final class RestorePreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;
    public final ActivityHolder holder;
    public final LockDatabaseHelper helper;
    public final int kind;

    public RestorePreferenceListener(SettingsFragment fragment, ActivityHolder holder, LockDatabaseHelper helper, int kind) {
        this.fragment = fragment;
        this.holder = holder;
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Any other kind returns false, so the click is left unhandled here.
        if (kind != 4) {
            return false;
        }
        PermissionHelper.requestStoragePermissions(holder.activity);
        // listFiles yields null if the folder cannot be listed, which is treated like an empty
        // result below.
        File[] backups = BackupPreferenceListener.backupFolder(holder).listFiles((dir, name) -> name.endsWith(".db"));
        if (backups == null || backups.length == 0) {
            Toast.makeText(holder.activity, "No backup found", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Files sort by path name, so a backup named B.db lists before a.db; names is filled in
        // the same order, so dialog row i matches backups[i].
        Arrays.sort(backups);
        String[] names = new String[backups.length];
        for (int i = 0; i < backups.length; i++) {
            names[i] = backups[i].getName();
        }
        new AlertDialog.Builder(holder.activity)
                .setTitle("Restore")
                .setItems(names, new RestoreClickListener(holder, helper, backups))
                .setNegativeButton("Cancel", DismissClickListener.INSTANCE)
                .show();
        return true;
    }
}
