package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class d_2 implements Function {
    /**
     * Shared instances d, e and f are kinds 0, 1 and 2. The object has no other state, so one
     * instance serves all callers.
     */
    public static final d_2 d = new d_2(0);
    public static final d_2 e = new d_2(1);
    public static final d_2 f = new d_2(2);
    // selects which database call apply() makes
    public final int c;

    public d_2(int kind) {
        this.c = kind;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Kind 1 boxes the maximum size as a Long. Kind 2, and any larger kind, returns
        // yieldIfContendedSafely as a Boolean.
        switch (this.c) {
            case 0:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).isWriteAheadLoggingEnabled());
            case 1:
                return Long.valueOf(((SupportSQLiteDatabase) obj).getMaximumSize());
            default:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).yieldIfContendedSafely());
        }
    }
}
