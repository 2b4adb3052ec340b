/*
 * Runs a thread named GmsDynamite at the lowest priority that waits on its own monitor and does
 * nothing until it is interrupted, which ends it.
 */
package app.util;

public final class DynamiteThread extends Thread {

    public DynamiteThread(ThreadGroup threadGroup) {
        super(threadGroup, "GmsDynamite");
    }

    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);

        synchronized (this) {
            try {
                for (; ; ) {
                    wait();
                }
            } catch (InterruptedException e) {
                // an interrupt ends the thread
            }
        }
    }
}
