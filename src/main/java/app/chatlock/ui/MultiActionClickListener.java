/*
 * One click handler for three cases, picked by kind, with target and extra cast to different types
 * in each. Kind 0 takes the adapter and forwards the tap to its ChatClickCallback if one is set.
 * Kind 1 takes an Activity and a Dialog, opens the notification-listener settings screen and
 * closes the dialog. Any other kind takes a Dialog and a View.OnClickListener, runs that listener
 * with the clicked view and then closes the dialog.
 */
package app.chatlock.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.safedk.android.utils.Logger;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ChatListAdapter adapter = (ChatListAdapter) this.target;
                ChatListFragment.ChatClickCallback listener = adapter.listener;
                if (listener != null) {
                    listener.onChatClick();
                }
                return;
            }
            case 1: {
                Activity activity = (Activity) this.target;
                Dialog dialog = (Dialog) this.extra;
                loggedStartActivity(activity, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                dialog.dismiss();
                return;
            }
            default: {
                Dialog dlg = (Dialog) this.target;
                View.OnClickListener listener = (View.OnClickListener) this.extra;
                // The wrapped listener runs before the dismiss, so it still sees the dialog open.
                listener.onClick(view);
                dlg.dismiss();
                return;
            }
        }
    }

    /**
     * The objects must match the kind; a wrong pair fails with ClassCastException when clicked,
     * not here.
     */
    public MultiActionClickListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    // Logs the call through SafeDK, then starts the activity unless the intent is null.
    public static void loggedStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
