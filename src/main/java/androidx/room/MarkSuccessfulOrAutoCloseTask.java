package androidx.room;

public final class MarkSuccessfulOrAutoCloseTask implements Runnable {
    // selects which task run() performs
    public final int kind;
    // the object the task works on
    public final Object target;

    /**
     * Takes the object first and the kind second, the reverse of the field order.
     */
    public MarkSuccessfulOrAutoCloseTask(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 treats target as a database. Other kinds treat it as an InvalidationTracker and
        // run its auto-close callback.
        switch (this.kind) {
            case 0:
                ((QueryInterceptorDatabase) this.target).setTransactionSuccessful();
                return;
            default:
                ((InvalidationTracker) this.target).onAutoCloseCallback();
                return;
        }
    }
}
