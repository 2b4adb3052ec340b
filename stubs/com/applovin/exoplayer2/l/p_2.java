// Stand-in for an ExoPlayer internal (bundled in AppLovin's SDK) named by dead code; nothing runs through it.
package com.applovin.exoplayer2.l;

/** A set of listeners. */
public final class p_2 {

    /** An event sent to one listener. */
    public interface a_2 {
        void invoke(Object listener);
    }
}
