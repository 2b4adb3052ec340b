package androidx.room;

public final class x_2 implements Runnable {
    // selects which task run() performs
    public final int c;
    // the object the task works on
    public final Object d;

    /**
     * Takes the object first and the kind second, the reverse of the field order.
     */
    public x_2(Object obj, int kind) {
        this.c = kind;
        this.d = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 treats d as a database. Any other kind treats it as an InvalidationTracker and
        // runs its auto-close callback.
        switch (this.c) {
            case 0:
                ((QueryInterceptorDatabase) this.d).setTransactionSuccessful();
                return;
            default:
                ((InvalidationTracker) this.d).onAutoCloseCallback();
                return;
        }
    }
}
