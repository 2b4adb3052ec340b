// Stand-in for an ExoPlayer internal (bundled in AppLovin's SDK) named by dead code; nothing runs through it.
package com.applovin.exoplayer2.a;

/** An analytics listener. */
public interface b_2 {

    /** When and where in the playback an event happened. */
    final class a_2 {
    }
}
