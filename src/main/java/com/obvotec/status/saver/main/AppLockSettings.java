package com.obvotec.status.saver.main;

import androidx.fragment.app.Fragment;

import com.obvotec.status.saver.a5_chat_locker.LockerSetting;

import app.listeners.PinSettingsFragment;

/**
 * App lock settings, opened from Home's toolbar menu: the settings screen of the Chat Locker,
 * showing PinSettingsFragment.
 */
public class AppLockSettings extends LockerSetting {

    @Override
    protected Fragment settingsFragment() {
        // Only the fragment differs from LockerSetting; the host layout, toolbar and up arrow are
        // shared.
        return new PinSettingsFragment();
    }
}
