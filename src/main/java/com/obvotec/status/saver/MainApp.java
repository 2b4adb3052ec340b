/*
 * Application subclass that sets up analytics and push, and, unless the user has unlocked premium,
 * loads and shows an AppLovin MAX app-open ad. onCreate registers the instance as a process
 * lifecycle observer, then initialises the SDK and loads the ad into appOpenAd. onStart runs when
 * the app comes to the foreground: it shows the ad if the ad is ready and the SDK has finished
 * initialising, and otherwise starts another load. The ad callbacks also land here, and after an
 * ad is hidden or fails to display a new load begins. The premium flag is read from a private
 * preferences file named after the app_name string.
 */
package com.obvotec.status.saver;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.l3_2;

public class MainApp extends Application implements  DefaultLifecycleObserver, MaxAdListener {
    /**
     * Stays null when premium is unlocked, because it is created only in onCreate when the flag is
     * false. onStart checks it for null before using it.
     */
    public MaxAppOpenAd appOpenAd;
    @Override
    public void onCreate() {
        super.onCreate();
        // Registering with ProcessLifecycleOwner makes onStart below fire when the whole app comes
        // to the foreground, not for each activity.
        ProcessLifecycleOwner.get()
                .getLifecycle()
                .addObserver(this);
        FirebaseAnalytics.getInstance(this);
        l3_2.g= 7;
        l3_2.f= 1;
        l3_2.A(this);
        l3_2.R("YOUR_ONESIGNAL_APP_ID");


        // onStart reads the same file and key. A missing key counts as not premium.
        SharedPreferences cpm = this.getSharedPreferences(this.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor cpme=cpm.edit();
        if (!cpm.getBoolean("isPremiumUnlocked", false)){
            AppLovinSdk.getInstance( this).setMediationProvider( "max" );
            AppLovinSdk.initializeSdk( this, new SdkInitListener() );
            AppLovinPrivacySettings.setIsAgeRestrictedUser( false, this );
            // The listener is set before loadAd so that load results reach onAdLoaded and
            // onAdLoadFailed.
            appOpenAd= new com.applovin.mediation.ads.MaxAppOpenAd("YOUR_AD_UNIT_ID", this );
            appOpenAd.setListener(this);
            appOpenAd.loadAd();
        }

    }
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        SharedPreferences cpm = this.getSharedPreferences(this.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor cpme=cpm.edit();
        // The flag is read again on every foreground, so unlocking premium stops ads from the next
        // start on, even though appOpenAd still exists.
        if (!cpm.getBoolean("isPremiumUnlocked", false)){

            Log.e("TAG", "APP_OPEN: " + (appOpenAd == null));
            Log.e("TAG", "APP_OPEN: " +  AppLovinSdk.getInstance( this ).isInitialized() );
            // Needs both the ad object and a finished SDK initialisation. A foreground that comes
            // before init completes shows nothing.
            if (appOpenAd != null && AppLovinSdk.getInstance( this ).isInitialized()){
                if (appOpenAd.isReady()) {
                    appOpenAd.showAd( "YOUR_AD_UNIT_ID" );
                    Log.e("TAG", "APP_OPEN isReady: ");
                }else {
                    Log.e("TAG", "APP_OPEN isNot Ready: ");
                    // Starts a fresh load so that a later foreground has an ad to show.
                    appOpenAd.loadAd();
                    appOpenAd.setListener(this);
                }
            }
        }
        Log.e("TAG", "Application onStart" );
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Log.e("TAG", "Application onResume" );
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        Log.e("TAG", "Application onPause" );
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);


    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.e("TAG", "APP_OPEN onAdLoaded: " );

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e("TAG", "APP_OPEN onAdLoadFailed: " + error.getMessage() );

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Reloads after the ad is dismissed so the next onStart finds an ad ready.
        appOpenAd.loadAd();

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Also reloads after a failed display, so the next onStart has an ad to try.
        appOpenAd.loadAd();
        Log.e("TAG", "APP_OPEN onAdDisplayFailed: " );
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Lets classes load from secondary dex files. It runs this early because it has to happen
        // before any class in those files is used.
        MultiDex.install(this);
    }
}
