/*
 * Handles AuthManager results for the Locker screen by updating its unlocked flag. On success it
 * also clears the WhatsApp lock flag when relevant, shows a toast, and calls onUnlocked on the UI
 * thread 500 ms later.
 */
package app.chatlock.ui;

import android.os.Handler;
import android.widget.Toast;

import com.obvotec.status.saver.a5_chat_locker.Locker;
import security.AuthManager;

public final class LockAuthCallback implements AuthManager.AuthCallback {
    public final Locker locker;

    public LockAuthCallback(Locker locker) {
        this.locker = locker;
    }

    /**
     * Marks the locker unlocked and clears "wa_locked" only when fromService is "Whatsapp",
     * compared without case.
     */
    @Override
    public final void onAuthenticationSucceeded() {
        locker.unlocked = true;
        if (locker.fromService != null && locker.fromService.equalsIgnoreCase("Whatsapp")) {
            locker.editor.putBoolean("wa_locked", false);
            locker.editor.apply();
        }
        // new Handler() binds to the calling thread's Looper, so this callback must run on a
        // thread that has one. After the delay the work still moves to the UI thread through
        // runOnUiThread.
        new Handler().postDelayed(new Runnable() { @Override public final void run() { locker.runOnUiThread(new Runnable() { @Override public final void run() { locker.onUnlocked(); } }); } }, 500);
        Toast.makeText(locker, "Authentication successful", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAuthenticationFailed() {
        // Failure and error only clear the flag. The lock screen stays and no message is shown.
        locker.unlocked = false;
    }

    @Override
    public final void onAuthenticationError() {
        locker.unlocked = false;
    }
}
