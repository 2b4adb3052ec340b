package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Returns null or yields the database when it is contended, as kind selects.
 */
public final class DatabaseYielder implements Function {
    /**
     * Shared instances: KEEP_OPEN is kind 0 and YIELD is kind 1. Nothing else is held, so they can
     * be reused from any caller.
     */
    public static final DatabaseYielder KEEP_OPEN = new DatabaseYielder(0);
    public static final DatabaseYielder YIELD = new DatabaseYielder(1);
    // selects which database call apply() makes
    public final int kind;

    public DatabaseYielder(int kind) {
        this.kind = kind;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Any kind other than 0 returns the database's yieldIfContendedSafely result, boxed as a
        // Boolean.
        switch (this.kind) {
            case 0:
                // only keeps the database open
                return null;
            // Negative kinds also land here.
            default:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).yieldIfContendedSafely());
        }
    }
}
