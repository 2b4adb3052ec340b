/*
 * Handles a click on the backup preference. It asks for storage permissions, then shows a dialog
 * with a text field for the backup name. The dialog's Backup button hands the field, the backup
 * folder path and the database helper to BackupClickListener, which acts once pressed; Cancel goes
 * to CancelClickListener. backupFolder is shared with RestorePreferenceListener, so both work on
 * the same folder.
 */
package com.applovin.exoplayer2.a;

import android.app.AlertDialog;
import android.widget.EditText;

import androidx.preference.Preference;

import java.io.File;

import app.chatlock.ui.ActivityHolder;
import app.chatlock.ui.BackupClickListener;
import app.chatlock.ui.CancelClickListener;
import app.chatlock.ui.LockDatabaseHelper;
import app.chatlock.ui.PermissionHelper;
import app.chatlock.ui.SettingsFragment;

/**
 * The app's handler of the Chat Locker's "backup" preference: asks for a name and copies lock.db
 * into the backup folder under it.
 */
public final class BackupPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;
    public final ActivityHolder holder;
    public final LockDatabaseHelper helper;

    public BackupPreferenceListener(SettingsFragment fragment, ActivityHolder holder, LockDatabaseHelper helper) {
        this.fragment = fragment;
        this.holder = holder;
        this.helper = helper;
    }

    /** The folder backups are written to and restored from. */
    public static File backupFolder(ActivityHolder holder) {
        // The folder lies in the app's own external files area; mkdirs creates it on first use and
        // does nothing once it exists.
        File folder = new File(holder.activity.getExternalFilesDir(null), "ChatLockerBackup");
        folder.mkdirs();
        return folder;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PermissionHelper.requestStoragePermissions(holder.activity);
        EditText input = new EditText(holder.activity);
        input.setHint("Backup name");
        // The trailing separator lets the typed name be joined straight on, as in
        // .../ChatLockerBackup/ followed by the name.
        String folderPrefix = backupFolder(holder).getPath() + File.separator;
        new AlertDialog.Builder(holder.activity)
                .setTitle("Backup")
                .setMessage("Enter a name for the backup")
                .setView(input)
                .setPositiveButton("Backup", new BackupClickListener(input, folderPrefix, helper))
                .setNegativeButton("Cancel", CancelClickListener.INSTANCE)
                .show();
        // True marks the click as handled.
        return true;
    }
}
