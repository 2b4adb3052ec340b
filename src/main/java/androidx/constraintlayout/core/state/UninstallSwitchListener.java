package androidx.constraintlayout.core.state;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.obvotec.status.saver.a5_chat_locker.DeviceAdminService;

import app.chatlock.ui.SettingsFragment;

/**
 * The app's preference change handler; kind 6 is the Chat Locker's "prevent uninstall" switch: it
 * asks to make DeviceAdminService a device admin, or removes it. The switch follows
 * DeviceAdminService's ADMIN_PERM flag when the screen resumes.
 */
public final class UninstallSwitchListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;
    public final int kind;

    public UninstallSwitchListener(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only kind 6 is handled. Any other kind leaves the preference as it is by returning
        // false.
        if (kind != 6) {
            return false;
        }
        ComponentName admin = new ComponentName(fragment.requireContext(), DeviceAdminService.class);
        // Turning on only opens the system's request screen, so the admin becomes active only once
        // the user accepts there.
        if ((Boolean) newValue) {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin)
                    .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "Stops Chat Locker from being uninstalled until this is turned off.");
            SettingsFragment.loggedStartActivity(fragment, intent);
        } else {
            DevicePolicyManager dpm = (DevicePolicyManager) fragment.requireContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
            dpm.removeActiveAdmin(admin);
        }
        // Returning false keeps the switch from flipping here. It is set from the admin state when
        // the screen resumes.
        return false;
    }
}
