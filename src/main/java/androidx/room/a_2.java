package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class a_2 implements Function {
    // selects which database call apply() makes
    public final int c;
    // value handed to that call
    public final int d;

    /**
     * Arguments come value first and kind second, the reverse of the field order. Swapping them at
     * a call site silently changes which call apply() makes.
     */
    public a_2(int value, int kind) {
        this.c = kind;
        this.d = value;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Kind 0 routes to setVersion and every other kind routes to setMaxSqlCacheSize, so an
        // unexpected kind never fails and falls to setMaxSqlCacheSize.
        switch (this.c) {
            case 0:
                ((SupportSQLiteDatabase) obj).setVersion(this.d);
                return null;
            default:
                ((SupportSQLiteDatabase) obj).setMaxSqlCacheSize(this.d);
                return null;
        }
    }
}
