package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class c_2 implements Function {
    /**
     * Shared instances: d is kind 0 and e is kind 1. Nothing else is held, so they can be reused
     * from any caller.
     */
    public static final c_2 d = new c_2(0);
    public static final c_2 e = new c_2(1);
    // selects which database call apply() makes
    public final int c;

    public c_2(int kind) {
        this.c = kind;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Any kind other than 0 returns the database's yieldIfContendedSafely result, boxed as a
        // Boolean.
        switch (this.c) {
            case 0:
                // only keeps the database open
                return null;
            default:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).yieldIfContendedSafely());
        }
    }
}
