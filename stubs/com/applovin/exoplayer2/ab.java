// Stand-in for an ExoPlayer internal (bundled in AppLovin's SDK) named by dead code; nothing runs through it.
package com.applovin.exoplayer2;

import android.os.Bundle;

/** A media item. */
public final class ab implements g_2 {

    /** Restores an item from its bundle. */
    public static ab b(Bundle bundle) {
        return new ab();
    }

    /** A part of a media item. */
    public static final class c_2 implements g_2 {

        /** Restores the part from its bundle. */
        public static c_2 b(Bundle bundle) {
            return new c_2();
        }
    }
}
