// Stand-in for an ExoPlayer internal (bundled in AppLovin's SDK) named by dead code; nothing runs through it.
package com.applovin.exoplayer2;

import android.os.Bundle;

/** Something that can be written to and restored from a Bundle. */
public interface g_2 {

    /** Restores a value from a Bundle. */
    interface a_2 {
        g_2 fromBundle(Bundle bundle);
    }
}
