package androidx.room;

/**
 * Ends a transaction on a database or runs an insert statement, as kind selects.
 */
public final class EndOrInsertTask implements Runnable {
    // selects which task run() performs
    public final int kind;
    // the object the task works on
    public final Object target;

    /**
     * Takes the object first and the kind second, the reverse of the field order.
     */
    public EndOrInsertTask(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 treats target as a database, any other kind as a statement. A mismatched
        // object throws ClassCastException when the task runs.
        switch (this.kind) {
            case 0:
                ((QueryInterceptorDatabase) this.target).endTransaction();
                return;
            // The row id returned by executeInsert is dropped.
            default:
                ((QueryInterceptorStatement) this.target).executeInsert();
                return;
        }
    }
}
