package com.obvotec.status.saver.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.obvotec.status.saver.R;

import app.databinding.PinLockBinding;
import app.listeners.BiometricAuthCallback;
import app.listeners.PinEntryListener;
import app.listeners.PinLockDelayListener;
import security.AuthManager;
import security.FingerprintHelper;

/**
 * The app PIN lock: asks for the PIN (or a fingerprint) before Home, or sets the PIN up when none
 * is stored. Opened with "fromSettings" it only closes when done.
 */
public class PPFLock extends AppCompatActivity {

    /**
     * authenticated and lockedApp are never read or written in this class.
     */
    public boolean authenticated;
    public String lockedApp;
    // default preferences, where AccessibilityServ reads "wa_locked"
    public SharedPreferences.Editor editor;
    // the PIN the pad last completed
    public String pin = "";
    // the first entry while setting up
    public String firstPin = "";
    public FingerprintHelper fingerprintHelper;
    public PinLockBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_lock);
        // The binding is built by hand from the inflated layout, so setContentView must run first
        // or every view here is null.
        binding = new PinLockBinding(findViewById(R.id.rootLayout), findViewById(R.id.indicatorDots),
                findViewById(R.id.primaryButton), findViewById(R.id.pinLockView), findViewById(R.id.contentLayout),
                findViewById(R.id.secondaryButton), findViewById(R.id.titleText));
        editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        fingerprintHelper = new FingerprintHelper(this);
        binding.pinLockView.attachIndicatorDots(binding.indicatorDots);
        binding.secondaryButton.setOnClickListener(new app.chatlock.ui.ActionClickListener(this, 3));
        binding.primaryButton.setOnClickListener(new com.obvotec.status.saver.a3_auto_responder.ActionClickListener(this, 2));

        // A stored PIN means verify mode. The setup buttons are hidden, and the fingerprint prompt
        // starts at once, alongside the pad, only when fingerprint unlock is enabled.
        if (fingerprintHelper.isPinSet()) {
            binding.titleText.setText("Enter your pin");
            binding.primaryButton.setVisibility(View.GONE);
            binding.secondaryButton.setVisibility(View.GONE);
            binding.pinLockView.setPinLockListener(new PinLockDelayListener(this));
            if (fingerprintHelper.isFingerprintEnabled()) {
                new AuthManager(this, new BiometricAuthCallback(this)).authenticate();
            }
        } else {
            // No stored PIN means setup mode. The primary button reads "Next" and PinEntryListener
            // collects the first entry.
            binding.titleText.setText("Setup your pin");
            binding.primaryButton.setText("Next");
            binding.secondaryButton.setVisibility(View.GONE);
            binding.pinLockView.setPinLockListener(new PinEntryListener(this));
        }
    }

    /** After a successful unlock: Home, or back to the settings that opened this screen. */
    public static void unlock(PPFLock lock) {
        // Any "fromSettings" value, even an empty one, counts as opened from settings. Only a
        // missing extra leads on to Home.
        if (lock.getIntent().getStringExtra("fromSettings") == null) {
            lock.startActivity(new Intent(lock, Home.class));
        }
        // Finishes in both cases so Back never returns to the lock screen.
        lock.finish();
    }
}
