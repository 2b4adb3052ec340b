// Stand-in for an ExoPlayer internal (bundled in AppLovin's SDK) named by dead code; nothing runs through it.
package com.applovin.exoplayer2.m;

import android.view.Display;

/** Frame-release timing helper. */
public final class m_2 {
    public Display display;

    /** Takes note of the new default display. */
    public static void a(m_2 helper, Display display) {
        helper.display = display;
    }

    public static final class b_2 {

        /** Told when the default display changes. */
        public interface a_2 {
            void onDefaultDisplayChanged(Display display);
        }
    }
}
