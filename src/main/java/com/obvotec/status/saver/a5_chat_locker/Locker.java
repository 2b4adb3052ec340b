package com.obvotec.status.saver.a5_chat_locker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.obvotec.status.saver.R;
import com.obvotec.status.saver.a3_auto_responder.ActionClickListener;

import app.chatlock.ui.LockAuthCallback;
import app.chatlock.ui.LockerPinCallback;
import app.chatlock.ui.PinEntryCallback;
import app.databinding.PinLockDialogBinding;
import security.AuthManager;
import security.FingerprintHelper;

/**
 * PIN gate of the Chat Locker. Without a stored PIN it sets one up; otherwise it asks for the PIN
 * (or a fingerprint). Opened by AccessibilityServ with "fromService" it returns to the locked chat
 * and Back leaves to the device's home screen; otherwise it goes on to ChatLocker.
 */
public class Locker extends AppCompatActivity {

    public boolean unlocked;
    // "Chat" or "Whatsapp" when AccessibilityServ opened this screen
    public String fromService;
    // default preferences, where AccessibilityServ reads "wa_locked"
    public SharedPreferences.Editor editor;
    // the PIN the pad last completed
    public String enteredPin = "";
    // the first entry while setting up
    public String firstPin = "";
    public FingerprintHelper fingerprintHelper;
    public PinLockDialogBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_lock_dialog);
        binding = new PinLockDialogBinding(findViewById(R.id.rootLayout), findViewById(R.id.indicatorDots),
                findViewById(R.id.primaryButton), findViewById(R.id.pinLockView), findViewById(R.id.contentLayout),
                findViewById(R.id.secondaryButton), findViewById(R.id.titleText));
        fromService = getIntent().getStringExtra("fromService");
        // This is only an editor. Nothing reaches the preferences that AccessibilityServ reads
        // until apply or commit is called on it.
        editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        fingerprintHelper = new FingerprintHelper(this);
        binding.pinLockView.attachIndicatorDots(binding.indicatorDots);
        // The two buttons use different ActionClickListener classes: this one from
        // app.chatlock.ui, the primary one from the auto responder package.
        binding.secondaryButton.setOnClickListener(new app.chatlock.ui.ActionClickListener(this, 0));
        binding.primaryButton.setOnClickListener(new ActionClickListener(this, 1));

        // With a PIN set, both buttons are hidden and entry is by the pad alone. When enabled, the
        // fingerprint prompt is offered alongside the pad.
        if (fingerprintHelper.isPinSet()) {
            binding.titleText.setText("Enter your pin");
            binding.primaryButton.setVisibility(View.GONE);
            binding.secondaryButton.setVisibility(View.GONE);
            binding.pinLockView.setPinLockListener(new PinEntryCallback(this));
            if (fingerprintHelper.isFingerprintEnabled()) {
                new AuthManager(this, new LockAuthCallback(this)).authenticate();
            }
        } else {
            binding.titleText.setText("Setup your pin");
            binding.primaryButton.setText("Next");
            binding.secondaryButton.setVisibility(View.GONE);
            binding.pinLockView.setPinLockListener(new LockerPinCallback(this));
        }
    }

    /** After a successful unlock: back to the locked chat when the service asked, else ChatLocker. */
    public final void onUnlocked() {
        // When the service opened this screen, the locked chat is still underneath, so finishing
        // alone returns to it.
        if (fromService == null) {
            startActivity(new Intent(this, ChatLocker.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (fromService == null) {
            super.onBackPressed();
            return;
        }
        // Here Back goes to the home screen instead of back to the locked chat, which would
        // otherwise open without the PIN.
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
