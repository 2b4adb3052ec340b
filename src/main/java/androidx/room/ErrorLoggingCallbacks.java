/*
 * Bundles four unrelated callback interfaces in one class, and the int kind picks the branch where
 * a method has more than one. Six shared instances with kinds 0 to 5 are built once and reused.
 * apply reads a database version for kind 0 and runs a single-value string query for any other
 * kind. fromBundle splits on kind 2, while the extractor and error methods ignore kind.
 */
package androidx.room;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.i.ac;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.p_2;

import java.util.Map;

public final class ErrorLoggingCallbacks implements Function, g_2.a_2, l_2, Response.ErrorListener {
    public static final ErrorLoggingCallbacks d = new ErrorLoggingCallbacks(0);
    public static final ErrorLoggingCallbacks e = new ErrorLoggingCallbacks(1);
    public static final ErrorLoggingCallbacks f = new ErrorLoggingCallbacks(2);
    public static final ErrorLoggingCallbacks g = new ErrorLoggingCallbacks(3);
    public static final ErrorLoggingCallbacks h = new ErrorLoggingCallbacks(4);
    public static final ErrorLoggingCallbacks i = new ErrorLoggingCallbacks(5);
    // selects which behaviour each callback has
    public final int kind;

    public ErrorLoggingCallbacks(int kind) {
        this.kind = kind;
    }

    @Override // com.applovin.exoplayer2.e.l_2
    public final h_2[] a(Uri uri, Map map) {
        // Hands this instance, the uri and the map to b0_2.a and returns its array unchanged,
        // whatever the kind.
        return b0_2.a(this, uri, map);
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Kind 0 needs a SupportSQLiteDatabase and every other kind needs a
        // SupportSQLiteStatement; passing the other type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(((SupportSQLiteDatabase) obj).getVersion());
            default:
                return ((SupportSQLiteStatement) obj).simpleQueryForString();
        }
    }

    @Override // com.applovin.exoplayer2.e.l_2
    public final h_2[] createExtractors() {
        return ac.e();
    }

    @Override // com.applovin.exoplayer2.g_2.a_2
    public final g_2 fromBundle(Bundle bundle) {
        // Only kind 2 restores through ab.c_2; kinds 0, 1 and 3 to 5 all go to p_2.b.
        switch (this.kind) {
            case 2:
                return ab.c_2.b(bundle);
            default:
                return p_2.b(bundle);
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        // Only logs the error; nothing is retried or rethrown to the request.
        Log.e("TAG", "onErrorResponse: " + volleyError);
    }
}
