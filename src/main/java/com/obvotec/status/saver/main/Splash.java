package com.obvotec.status.saver.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import security.FingerprintHelper;

/**
 * Launcher: loads the friend-search state that other screens read from its static fields, then
 * goes on to the app PIN lock when it is enabled and a PIN is stored, otherwise to Home.
 */
public class Splash extends AppCompatActivity {

    public static SharedPreferences preferences;
    // CreatedContacts reads the same "WASEARCH" preferences under this name.
    public static SharedPreferences sharedPreferences;
    public static int startFrom;
    public static String codeArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("WASEARCH", Context.MODE_PRIVATE);
        // Both names refer to the same object, so either one reads the same "WASEARCH" values.
        sharedPreferences = preferences;
        // startFrom is 0 and codeArea is null until they are first saved.
        startFrom = preferences.getInt("startFrom", 0);
        codeArea = preferences.getString("codeArea", null);

        FingerprintHelper lock = new FingerprintHelper(this);
        // Both the switch and a stored PIN are required. An enabled switch with no PIN goes
        // straight to Home.
        boolean pinEnabled = lock.preferences.getBoolean(FingerprintHelper.KEY_PIN_ENABLED, false) && lock.isPinSet();
        startActivity(new Intent(this, pinEnabled ? PPFLock.class : Home.class));
        // Finished so Back from the next screen does not return to the splash.
        finish();
    }
}
