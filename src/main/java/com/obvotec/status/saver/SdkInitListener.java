/*
 * Receives the AppLovin SDK initialisation callback started in MainApp.onCreate and only logs it.
 * onStart checks readiness separately.
 */
package com.obvotec.status.saver;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class SdkInitListener
        implements AppLovinSdk.SdkInitializationListener
{
    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
    {
        Log.e("TAG", "APP_OPEN onSdkInitialized: " );
    }
}
