// Stand-in for an ExoPlayer internal (bundled in AppLovin's SDK) named by dead code; nothing runs through it.
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

/** Makes the extractors for a stream. */
public interface l_2 {
    h_2[] createExtractors();

    /** Extractors for a stream at uri with the given response headers. */
    h_2[] a(Uri uri, Map map);
}
