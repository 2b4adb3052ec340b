package app.permission;

import android.content.Context;
import android.content.SharedPreferences;

public final class IntroPrefs {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public IntroPrefs(Context context) {
        // Mode 0 is MODE_PRIVATE; the editor is created once and shared, so callers must commit or
        // apply their own edits.
        prefs = context.getSharedPreferences("snow-intro-slider", 0);
        editor = prefs.edit();
    }
}
