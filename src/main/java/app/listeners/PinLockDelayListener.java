/*
 * Checks a pin against the stored one 500 ms after the pin view passes it to a. The string is
 * captured in a DelayedPinCheck posted on a Handler. That check then moves to the UI thread and
 * runs PinVerifyRunnable. If a pin is set, the stored value is compared with the encoded input. A
 * match marks the lock authenticated, clears "wa_locked" for the app name "Whatsapp", and unlocks.
 * A mismatch shows a toast, calls c on the pin view and resets the flag.
 */
package app.listeners;

import android.os.Handler;
import android.widget.Toast;

import com.rejowan.ppf.PinLockView;
import com.obvotec.status.saver.main.PPFLock;

import security.FingerprintHelper;

public final class PinLockDelayListener implements PinLockView.f_2 {

    public final PPFLock lock;

    public PinLockDelayListener(PPFLock lock) {
        this.lock = lock;
    }

    @Override
    public final void a(String pin) {
        Handler h = new Handler();
        h.postDelayed(new DelayedPinCheck(this, pin), 500);
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {

    }

    public static final class DelayedPinCheck implements Runnable {
        public final String pin;
        public final PinLockDelayListener listener;

        public DelayedPinCheck(PinLockDelayListener listener, String pin) {
            this.listener = listener;
            this.pin = pin;
        }

        @Override
        public final void run() {
            listener.lock.runOnUiThread(new PinVerifyRunnable(DelayedPinCheck.this));
        }

        public static final class PinVerifyRunnable implements Runnable {
            public final DelayedPinCheck check;

            public PinVerifyRunnable(DelayedPinCheck check) {
                this.check = check;
            }

            @Override
            public final void run() {
                // When no pin is set, nothing happens: no unlock, no toast, and the authenticated
                // flag keeps its value.
                if (check.listener.lock.fingerprintHelper.isPinSet()) {
                    FingerprintHelper helper = check.listener.lock.fingerprintHelper;
                    // Compare the stored pin with the encoded entered pin
                    if (helper.preferences.getString("security_ppf_pref_pin", "").equals(helper.encodePin(check.pin))) {
                        check.listener.lock.authenticated = true;
                        if (check.listener.lock.lockedApp != null && check.listener.lock.lockedApp.equalsIgnoreCase("Whatsapp")) {
                            check.listener.lock.editor.putBoolean("wa_locked", false);
                            check.listener.lock.editor.apply();
                        }
                        PPFLock.unlock(check.listener.lock);
                        // Returning here keeps the mismatch toast and the reset below from running
                        // after an unlock.
                        return;
                    }
                    Toast.makeText(check.listener.lock, "Pin does not match", Toast.LENGTH_SHORT).show();
                    check.listener.lock.binding.pinLockView.c();
                    check.listener.lock.authenticated = false;
                }
            }
        }
    }
}
