package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Applies one integer setting to the database passed to apply(), and always returns null.
 */
public final class DatabaseIntSetter implements Function {
    // selects which database call apply() makes
    public final int kind;
    // value handed to that call
    public final int value;

    /**
     * Arguments come value first and kind second, the reverse of the field order. Swapping them at
     * a call site silently changes which call apply() makes.
     */
    public DatabaseIntSetter(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Kind 0 routes to setVersion and every other kind routes to setMaxSqlCacheSize, so an
        // unexpected kind never fails and falls to setMaxSqlCacheSize.
        switch (this.kind) {
            // Kind 0 writes the schema version.
            case 0:
                ((SupportSQLiteDatabase) obj).setVersion(this.value);
                return null;
            default:
                ((SupportSQLiteDatabase) obj).setMaxSqlCacheSize(this.value);
                return null;
        }
    }
}
