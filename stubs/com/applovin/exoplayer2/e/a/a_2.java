// Stand-in for an ExoPlayer internal (bundled in AppLovin's SDK) named by dead code; nothing runs through it.
package com.applovin.exoplayer2.e.a;

import com.applovin.exoplayer2.e.h_2;

public final class a_2 {

    /** The extractors of this format; none are bundled here. */
    public static h_2[] e() {
        return new h_2[0];
    }
}
