/*
 * Device-admin receiver that records admin status as the boolean "ADMIN_PERM" in the "ADMIN"
 * preferences: true when admin is enabled, false when disabled.
 */
package com.obvotec.status.saver.a5_chat_locker;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DeviceAdminService extends DeviceAdminReceiver {
    @Override
    public final void onDisabled(@NonNull Context context, @NonNull Intent intent) {
        super.onDisabled(context, intent);
        SharedPreferences sharedPref = context.getSharedPreferences("ADMIN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // apply() writes asynchronously, so a read right after this call in the same process still
        // sees the new value from memory.
        editor.putBoolean("ADMIN_PERM", false);
        editor.apply();
    }

    @Override
    public final void onEnabled(@NonNull Context context, @NonNull Intent intent) {
        super.onEnabled(context, intent);
        SharedPreferences sharedPref = context.getSharedPreferences("ADMIN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("ADMIN_PERM", true);
        editor.apply();
    }

    @Nullable
    @Override
    public final CharSequence onDisableRequested(@NonNull Context context, @NonNull Intent intent) {
        // The inherited result is null, so no warning text is shown before admin is disabled.
        return super.onDisableRequested(context, intent);
    }

}
