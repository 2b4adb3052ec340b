/*
 * Compares the entered PIN with the stored one on the UI thread. A match sets unlocked, clears
 * "wa_locked" for a "Whatsapp" source and calls onUnlocked. A mismatch shows a toast and resets
 * the pin view.
 */
package app.chatlock.ui;

import android.widget.Toast;

import com.obvotec.status.saver.a5_chat_locker.Locker;
import security.FingerprintHelper;

public final class PinMatchRunnable implements Runnable {
    public final PinEntryCheckTask task;

    public PinMatchRunnable(PinEntryCheckTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // When no PIN is set the entered PIN is ignored completely: no unlock and no message.
        if (task.callback.locker.fingerprintHelper.isPinSet()) {
            FingerprintHelper helper = task.callback.locker.fingerprintHelper;
            // The input is passed through encodePin before comparing, so the preference must hold
            // the encoded form, not the raw digits.
            if (helper.preferences.getString("security_ppf_pref_pin", "").equals(helper.encodePin(task.pin))) {
                task.callback.locker.unlocked = true;
                if (task.callback.locker.fromService != null && task.callback.locker.fromService.equalsIgnoreCase("Whatsapp")) {
                    task.callback.locker.editor.putBoolean("wa_locked", false);
                    task.callback.locker.editor.apply();
                }
                task.callback.locker.onUnlocked();
            } else {
                Toast.makeText(task.callback.locker, "Pin does not match", Toast.LENGTH_SHORT).show();
                task.callback.locker.binding.pinLockView.c();
                task.callback.locker.unlocked = false;
            }
        }
    }
}
