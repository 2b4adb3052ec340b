// Stand-in for an ExoPlayer internal (bundled in AppLovin's SDK) named by dead code; nothing runs through it.
package com.applovin.exoplayer2;

import android.os.Bundle;

/** A bundleable value. */
public final class o_2 implements g_2 {

    /** Restores a value from its bundle. */
    public static o_2 b(Bundle bundle) {
        return new o_2();
    }
}
