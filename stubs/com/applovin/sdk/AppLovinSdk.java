// Stand-in for the AppLovin SDK entry point: no ad network is reached. Initialisation completes at
// once with an empty configuration, so callers run as they would after a real start.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static AppLovinSdk instance;
    private boolean initialized;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        getInstance(context).initialized = true;
        if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    public void setMediationProvider(String provider) {
    }

    public boolean isInitialized() {
        return initialized;
    }
}
