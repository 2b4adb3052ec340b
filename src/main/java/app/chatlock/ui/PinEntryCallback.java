/*
 * First step of PIN checking: each entered PIN is handed to a PinEntryCheckTask posted 500 ms
 * later on the calling thread's Handler. From there PinMatchRunnable does the comparison.
 */
package app.chatlock.ui;

import android.os.Handler;

import com.rejowan.ppf.PinLockView;
import com.obvotec.status.saver.a5_chat_locker.Locker;

public final class PinEntryCallback implements PinLockView.f_2 {
    public final Locker locker;

    public PinEntryCallback(Locker locker) {
        this.locker = locker;
    }

    @Override
    public final void a(String pin) {
        new Handler().postDelayed(new PinEntryCheckTask(this, pin), 500);
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }
}
