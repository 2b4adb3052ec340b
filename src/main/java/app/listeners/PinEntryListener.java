/*
 * Pin-view callback that stores the string passed to a in the PPFLock screen's pin field. The b
 * and c callbacks are empty.
 */
package app.listeners;

import com.rejowan.ppf.PinLockView;
import com.obvotec.status.saver.main.PPFLock;

public final class PinEntryListener implements PinLockView.f_2 {

    public final PPFLock lock;

    public PinEntryListener(PPFLock lock) {
        this.lock = lock;
    }

    @Override
    public final void a(String pin) {
        lock.pin = pin;
    }

    @Override
    public final void b() {

    }

    @Override
    public final void c() {

    }
}
