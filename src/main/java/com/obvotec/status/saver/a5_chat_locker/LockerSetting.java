/*
 * Hosts a settings fragment below a toolbar whose up arrow closes the screen. Subclasses choose
 * the fragment by overriding settingsFragment, as AppLockSettings does.
 */
package com.obvotec.status.saver.a5_chat_locker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.obvotec.status.saver.R;

import java.util.Objects;

import app.chatlock.ui.SettingsFragment;

/**
 * Chat Locker settings: hosts SettingsFragment under a toolbar with an up arrow.
 */
public class LockerSetting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_host);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Only on a first start: after recreation the fragment manager restores the fragment
        // itself, and replacing it again would build a second new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, settingsFragment()).commit();
        }
    }

    /** The settings this screen shows. */
    protected Fragment settingsFragment() {
        return new SettingsFragment();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply finishes, so the user returns to whichever screen started this one.
        finish();
        return true;
    }
}
