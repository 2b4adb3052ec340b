// Stand-in for an ExoPlayer internal (bundled in AppLovin's SDK) named by dead code; nothing runs through it.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;

/** Collects analytics events and hands them to the listeners; none is told anything here. */
public final class a_2 {

    public static void c0(b_2.a_2 eventTime, b_2 listener) {
    }

    public static void d0(b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 metadata, b_2 listener) {
    }

    public static void k(b_2.a_2 eventTime, am parameters, b_2 listener) {
    }

    public static void u(b_2.a_2 eventTime, an.a_2 commands, b_2 listener) {
    }
}
