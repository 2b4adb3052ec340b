/*
 * Reads a notification consent flag from a private preference file.
 */
package app.permission;

import android.content.Context;
import android.content.SharedPreferences;

public final class NotifyConsentPrefs {
    public final SharedPreferences prefs;

    public NotifyConsentPrefs(Context context) {
        prefs = context.getSharedPreferences("notifyConsent", Context.MODE_PRIVATE);
        prefs.edit();
    }

    public final boolean isNotifyConsent() {
        // A missing key reads as true, so consent counts as given until false is stored.
        return prefs.getBoolean("isNotifyConsent", true);
    }
}
