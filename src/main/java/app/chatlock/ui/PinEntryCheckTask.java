/*
 * Delayed middle step: it holds the entered PIN and moves the comparison onto the locker's UI
 * thread through PinMatchRunnable.
 */
package app.chatlock.ui;

public final class PinEntryCheckTask implements Runnable {
    public final PinEntryCallback callback;
    public final String pin;

    public PinEntryCheckTask(PinEntryCallback callback, String pin) {
        this.callback = callback;
        this.pin = pin;
    }

    @Override
    public final void run() {
        callback.locker.runOnUiThread(new PinMatchRunnable(this));
    }
}
