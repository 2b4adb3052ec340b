/*
 * Handles the positive button of two confirmation dialogs, chosen by kind. Kind 0 deletes the
 * chats selected in a ChatListFragment, closes its action mode and reloads the list. Any other
 * kind clears the stored PIN and opens PPFLock with a fromSettings extra.
 */
package app.chatlock.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.ActionMode;

import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.main.PPFLock;

import java.util.List;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                ChatListFragment listFragment = (ChatListFragment) this.fragment;
                // Every stored chat is read and checked against the selected ids, so ids no longer
                // in the table are simply never matched.
                List<ChatItem> chats = listFragment.dbHelper.getChats();
                for (ChatItem chat : chats) {
                    if (listFragment.selectedIds.contains(chat.id)) {
                        // A writable handle is opened and closed again for each deleted row.
                        SQLiteDatabase writableDatabase = listFragment.dbHelper.getWritableDatabase();
                        writableDatabase.delete("chats", "id = ?", new String[]{String.valueOf(chat.id)});
                        writableDatabase.close();
                    }
                }
                // The deletes must come before finishing the mode, because finishing runs
                // onDestroyActionMode, which empties selectedIds.
                ActionMode actionMode = listFragment.actionMode;
                if (actionMode != null) {
                    actionMode.setTitle("");
                    listFragment.actionMode.finish();
                }
                // Refills allChats in place so the deleted rows leave the screen.
                listFragment.reloadChats();
                dialog.dismiss();
                return;
            }
            default: {
                Fragment pinSettingsFragment = this.fragment;
                // Removes the stored PIN and sets the enabled flag to false in
                // security_ppf_pref_main, then opens PPFLock; apply writes to disk in the
                // background.
                SharedPreferences.Editor editor = pinSettingsFragment.requireContext().getSharedPreferences("security_ppf_pref_main", Context.MODE_PRIVATE).edit();
                editor.remove("security_ppf_pref_pin");
                editor.apply();
                editor.putBoolean("security_ppf_pref_pin_enabled", false);
                editor.apply();
                loggedStartActivity(pinSettingsFragment, new Intent(pinSettingsFragment.getActivity(), PPFLock.class).putExtra("fromSettings", "fromSettings"));
                return;
            }
        }
    }

    public DialogActionListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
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
