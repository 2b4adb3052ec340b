package app.chatlock.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.a5_chat_locker.Locker;

/**
 * Click handler that clears the stored PIN, turns PIN protection off, then opens Locker so a new
 * PIN can be set.
 */
public final class ResetPinClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Fragment fragment = this.settingsFragment;
        // The file name and keys must match the ones Locker and the other PIN screens read.
        SharedPreferences.Editor edit = fragment.requireContext().getSharedPreferences("security_ppf_pref_main", Context.MODE_PRIVATE).edit();
        edit.remove("security_ppf_pref_pin");
        edit.apply();
        // The same editor is reused after the first apply, so the second apply also commits this
        // flag.
        edit.putBoolean("security_ppf_pref_pin_enabled", false);
        edit.apply();
        // The activity starts before the preference writes are on disk, because apply writes
        // asynchronously.
        loggedStartActivity(fragment, new Intent(fragment.getActivity(), Locker.class));
    }

    public ResetPinClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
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
