// Stand-in for an ExoPlayer internal (bundled in AppLovin's SDK) named by dead code; nothing runs through it.
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

public final class b0_2 {

    /** The factory's extractors; the uri and headers don't narrow them. */
    public static h_2[] a(l_2 factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}
