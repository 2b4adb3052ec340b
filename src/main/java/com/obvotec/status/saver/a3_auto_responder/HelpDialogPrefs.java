/*
 * Opens the private preferences file "snow-help-dialog" and exposes it together with one editor
 * created in the constructor; edits persist only after that editor's apply or commit.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.content.Context;
import android.content.SharedPreferences;

public final class HelpDialogPrefs {

    public final SharedPreferences.Editor editor;
    public final SharedPreferences prefs;

    public HelpDialogPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("snow-help-dialog", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        this.editor = sharedPreferences.edit();
    }
}
