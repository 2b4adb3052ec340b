// Stand-in for an ExoPlayer internal (bundled in AppLovin's SDK) named by dead code; nothing runs through it.
package com.applovin.exoplayer2;

/** A player. */
public final class an {

    /** A set of player commands. */
    public static final class a_2 {
    }
}
