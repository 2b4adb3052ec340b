// Stand-in for an ExoPlayer internal (bundled in AppLovin's SDK) named by dead code; nothing runs through it.
package com.applovin.exoplayer2.h;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

/** A bundleable value. */
public final class ad implements g_2 {

    /** Restores a value from its bundle. */
    public static ad b(Bundle bundle) {
        return new ad();
    }
}
