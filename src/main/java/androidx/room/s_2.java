package androidx.room;

public final class s_2 implements Runnable {
    // selects which task run() performs
    public final int c;
    // the object the task works on
    public final Object d;

    /**
     * Takes the object first and the kind second, the reverse of the field order.
     */
    public s_2(Object obj, int kind) {
        this.c = kind;
        this.d = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 treats d as a database and any other kind treats it as a statement. A mismatched
        // object throws ClassCastException when the task runs.
        switch (this.c) {
            case 0:
                ((QueryInterceptorDatabase) this.d).beginTransaction();
                return;
            default:
                ((QueryInterceptorStatement) this.d).execute();
                return;
        }
    }
}
