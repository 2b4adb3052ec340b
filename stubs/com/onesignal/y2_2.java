// Stand-in for an SDK logger (Crashlytics' merged into OneSignal's package): writes to logcat.
package com.onesignal;

import android.util.Log;

public final class y2_2 {

    public static final y2_2 b = new y2_2();

    public void f(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void o(String message, Throwable throwable) {
        Log.w("FirebaseCrashlytics", message, throwable);
    }
}
