/*
 * Copies each PIN the pin view reports into the Locker's enteredPin without checking it. The other
 * two callbacks do nothing.
 */
package app.chatlock.ui;

import com.rejowan.ppf.PinLockView;
import com.obvotec.status.saver.a5_chat_locker.Locker;

public final class LockerPinCallback implements PinLockView.f_2 {
    public final Locker locker;

    public LockerPinCallback(Locker locker) {
        this.locker = locker;
    }

    @Override
    public final void a(String pin) {
        locker.enteredPin = pin;
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }
}
