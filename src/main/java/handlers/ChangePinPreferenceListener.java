/*
 * Turns a preference click into a confirmation dialog; only kind 2 is handled, and the reset
 * itself is left to ResetPinClickListener on "Reset".
 */
package handlers;

import android.app.AlertDialog;

import androidx.preference.Preference;

import app.chatlock.ui.DismissPromptListener;
import app.chatlock.ui.ResetPinClickListener;
import app.chatlock.ui.SettingsFragment;

/**
 * Preference click handler; kind 2 is the Chat Locker's "change PIN": it asks before the stored
 * PIN is cleared and a new one is set up.
 */
public final class ChangePinPreferenceListener implements Preference.OnPreferenceClickListener {
    public final Object target;
    public final int kind;

    public ChangePinPreferenceListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 2: {
                SettingsFragment fragment = (SettingsFragment) target;
                // Back or a tap outside closes this cancelable dialog without calling either
                // button listener.
                new AlertDialog.Builder(fragment.getActivity())
                        .setTitle("Reset PIN")
                        .setMessage("Your PIN will be removed and you will set a new one. Continue?")
                        .setPositiveButton("Reset", new ResetPinClickListener(fragment))
                        .setNegativeButton("Cancel", DismissPromptListener.INSTANCE)
                        .setCancelable(true)
                        .show();
                // true tells the preference framework the click was handled, so its default action
                // does not run.
                return true;
            }
            default:
                // Any other kind returns false and the click falls through to the preference's
                // default handling.
                return false;
        }
    }
}
