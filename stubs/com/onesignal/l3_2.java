// Stand-in for the OneSignal push SDK entry point under the name the app calls: it keeps the log
// levels, the context and the app id, and registers with no push server.
package com.onesignal;

import android.content.Context;

public final class l3_2 {
    /** Visual log level. */
    public static int g;
    /** Logcat log level. */
    public static int f;
    static Context context;
    static String appId;

    /** initWithContext */
    public static void A(Context c) {
        context = c.getApplicationContext();
    }

    /** setAppId */
    public static void R(String id) {
        appId = id;
    }
}
