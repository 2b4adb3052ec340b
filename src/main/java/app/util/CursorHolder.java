/*
 * Holds one mutable Cursor reference; the constructor argument is ignored.
 */
package app.util;

import android.database.Cursor;

import com.google.android.gms.dynamite.zzm;

public final class CursorHolder {
    
    
    public Cursor cursor;

    public CursorHolder(zzm ignored) {
    }

    public CursorHolder() {
    }

}
