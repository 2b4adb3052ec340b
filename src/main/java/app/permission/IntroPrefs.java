package app.permission;

import android.content.Context;
import android.content.SharedPreferences;

public final class IntroPrefs {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public IntroPrefs(Context context) {
        // The editor is created once and shared, so callers must commit or apply their own edits.
        prefs = context.getSharedPreferences("snow-intro-slider", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
