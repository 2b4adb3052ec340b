/*
 * Reacts to biometric results on the PPFLock screen. On success it marks the lock authenticated,
 * clears the saved "wa_locked" flag when the locked app name equals "Whatsapp" ignoring case,
 * shows a toast, and unlocks after a delay. On failure or error it resets the authenticated flag
 * and logs.
 */
package app.listeners;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.obvotec.status.saver.main.PPFLock;

public final class BiometricAuthCallback implements security.AuthManager.AuthCallback {

    public final PPFLock lock;

    public BiometricAuthCallback(PPFLock lock) {
        this.lock = lock;
    }

    @Override
    public final void onAuthenticationSucceeded() {
        lock.authenticated = true;
        if (lock.lockedApp != null && lock.lockedApp.equalsIgnoreCase("Whatsapp")) {
            lock.editor.putBoolean("wa_locked", false);
            lock.editor.apply();
        }
        // The unlock is posted 500 ms later and then routed through runOnUiThread, so it runs on
        // the UI thread after the toast has been shown.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public final void run() {
                lock.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        PPFLock.unlock(lock);
                    }
                });
            }
        }, 500);
        Toast.makeText(lock, "Authentication successful", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAuthenticationFailed() {
        lock.authenticated = false;
        Log.e("TAG", "onAuthenticationFailed: ");
    }

    @Override
    public final void onAuthenticationError() {
        lock.authenticated = false;
        Log.e("TAG", "onAuthenticationError: ");
    }
}
