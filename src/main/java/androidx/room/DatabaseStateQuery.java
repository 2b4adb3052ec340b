package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Reads one state value from the database passed to apply(), and kind picks which one.
 */
public final class DatabaseStateQuery implements Function {
    /**
     * Shared instances WRITE_AHEAD_LOGGING, MAXIMUM_SIZE and YIELD are kinds 0, 1 and 2. The object
     * has no other state, so one instance serves all callers.
     */
    public static final DatabaseStateQuery WRITE_AHEAD_LOGGING = new DatabaseStateQuery(0);
    public static final DatabaseStateQuery MAXIMUM_SIZE = new DatabaseStateQuery(1);
    public static final DatabaseStateQuery YIELD = new DatabaseStateQuery(2);
    // selects which database call apply() makes
    public final int kind;

    public DatabaseStateQuery(int kind) {
        this.kind = kind;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Kind 1 boxes the maximum size as a Long. Kind 2, and any larger kind, returns
        // yieldIfContendedSafely as a Boolean.
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).isWriteAheadLoggingEnabled());
            case 1:
                return Long.valueOf(((SupportSQLiteDatabase) obj).getMaximumSize());
            // The Boolean is true only when the transaction was actually yielded to another
            // thread.
            default:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).yieldIfContendedSafely());
        }
    }
}
