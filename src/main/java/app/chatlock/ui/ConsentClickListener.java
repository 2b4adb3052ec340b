/*
 * Handles the confirm button of a consent dialog. While the checkbox is unticked it only reveals a
 * message view. Once the box is ticked, it stores the consent flag through the ChatLocker's
 * preferences editor, opens the system accessibility settings and dismisses the dialog. The static
 * helper logs every start request and ignores a null intent.
 */
package app.chatlock.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.a5_chat_locker.ChatLocker;

 public final class ConsentClickListener implements View.OnClickListener
{
    public final ChatLocker locker;
    public final CheckBox checkBox;
    public final TextView messageView;
    public final Dialog dialog;

    @Override
    public final void onClick(View view)
    {
        // An unticked box leaves the dialog open, so the user can tick it and press again.
        if (!checkBox.isChecked())
        {
            messageView.setVisibility(View.VISIBLE);
        }
        else
        {
            // The flag is stored before settings open. apply writes to disk asynchronously, so the
            // call returns at once.
            locker.prefsEditor.putBoolean("ACCESS_CONSENT", true).apply();
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            // NEW_TASK together with NO_HISTORY keeps the settings screen off the back stack once
            // the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivitySafely(locker, intent);
            dialog.dismiss();
        }
    }

    public ConsentClickListener(ChatLocker locker, CheckBox checkBox, TextView messageView, Dialog dialog) {
        this.locker = locker;
        this.checkBox = checkBox;
        this.messageView = messageView;
        this.dialog = dialog;
    }

    // Starts the activity only when an intent is given.
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }
}
