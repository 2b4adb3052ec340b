/*
 * Groups five callback interfaces behind one int kind, with thirteen shared instances for kinds 0
 * to 12. apply checks database integrity for kind 0 and runs an update or delete statement for
 * kind 1. For any other kind, apply serializes a LoggedEvent to bytes through the shared
 * EventSerializer encoder. fromBundle sends kinds 2, 3 and 6 to 9 to their own restore helpers and
 * the rest to x_2, while the extractor methods split only on kind 4.
 */
package androidx.room;

import android.net.Uri;
import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import callbacks.CallbackEvent;
import app.callback.Callbacks;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ax;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.j.i_2;
import com.applovin.exoplayer2.o_2;

import encoding.StreamEncoder;

import events.LoggedEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import serialization.EventSerializer;

import transforms.ValueTransformer;

public final class EventEncodingCallbacks implements Function, g_2.a_2, l_2, Callbacks.Listener, ValueTransformer {
    public static final EventEncodingCallbacks d = new EventEncodingCallbacks(0);
    public static final EventEncodingCallbacks e = new EventEncodingCallbacks(1);
    public static final EventEncodingCallbacks f = new EventEncodingCallbacks(2);
    public static final EventEncodingCallbacks g = new EventEncodingCallbacks(3);
    public static final EventEncodingCallbacks h = new EventEncodingCallbacks(4);
    public static final EventEncodingCallbacks i = new EventEncodingCallbacks(5);
    public static final EventEncodingCallbacks j = new EventEncodingCallbacks(6);
    public static final EventEncodingCallbacks k = new EventEncodingCallbacks(7);
    public static final EventEncodingCallbacks l = new EventEncodingCallbacks(8);
    public static final EventEncodingCallbacks m = new EventEncodingCallbacks(9);
    public static final EventEncodingCallbacks n = new EventEncodingCallbacks(10);
    public static final EventEncodingCallbacks o = new EventEncodingCallbacks(11);
    public static final EventEncodingCallbacks p = new EventEncodingCallbacks(12);
    // selects which behaviour each callback has
    public final int kind;

    public EventEncodingCallbacks(int kind) {
        this.kind = kind;
    }

    @Override // com.applovin.exoplayer2.e.l_2
    public final h_2[] a(Uri uri, Map map) {
        // Both branches make the same call, so kind 4 and every other kind get the same extractors
        // from b0_2.a.
        switch (this.kind) {
            case 4:
                return b0_2.a(this, uri, map);
            default:
                return b0_2.a(this, uri, map);
        }
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // The type obj must have follows kind: a database for 0, a statement for 1 and a
        // LoggedEvent for 2 to 12; a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).isDatabaseIntegrityOk());
            case 1:
                // Boxes the count of rows the statement changed.
                return Integer.valueOf(((SupportSQLiteStatement) obj).executeUpdateDelete());
            default: {
                LoggedEvent event = (LoggedEvent) obj;
                // A null event fails here with NullPointerException before any bytes are written.
                Objects.requireNonNull(event);
                StreamEncoder encoder = EventSerializer.encoder;
                // A null shared encoder fails here too, before a stream is made.
                Objects.requireNonNull(encoder);
                // Each call gets its own in-memory buffer, so output from separate calls never
                // mixes.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    encoder.encode(event, stream);
                } catch (IOException ignored) {
                    // whatever was written before the failure is returned
                }
                // toByteArray returns a new copy of the buffered bytes, so later writes cannot
                // change the returned array.
                return stream.toByteArray();
            }
        }
    }

    @Override // app.callback.Callbacks.Listener
    public final void onEvent(CallbackEvent callbackEvent) {
    }

    @Override // com.applovin.exoplayer2.e.l_2
    public final h_2[] createExtractors() {
        // Kind 4 takes its extractors from e.a.a_2; all other kinds use e.i.a_2.
        switch (this.kind) {
            case 4:
                return com.applovin.exoplayer2.e.a.a_2.e();
            default:
                return com.applovin.exoplayer2.e.i.a_2.b();
        }
    }

    @Override // com.applovin.exoplayer2.g_2.a_2
    public final g_2 fromBundle(Bundle bundle) {
        // Kinds 2, 3, 6, 7, 8 and 9 each restore through their own helper; kinds 0, 1, 4, 5 and 10
        // to 12 fall to x_2.c, which returns a new x_2 without reading the bundle.
        switch (this.kind) {
            case 2:
                return ab.b(bundle);
            case 3:
                return ax.c(bundle);
            case 6:
                return ad.b(bundle);
            case 7:
                return com.applovin.exoplayer2.i.a_2.b(bundle);
            case 8:
                return i_2.b(bundle);
            case 9:
                return o_2.b(bundle);
            default:
                return com.applovin.exoplayer2.x_2.c(bundle);
        }
    }
}
