package consent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvotec.status.saver.a1_status_saver.StatusSaver;

/**
 * Confirm button of a consent dialog; kind picks the consent. Kind 1 is the notification-access
 * consent of StorageHelper.showNotificationConsentDialog.
 */
public final class ConfirmClickAction implements View.OnClickListener {
    public final CheckBox checkBox;
    public final TextView warning;
    public final Activity activity;
    public final Dialog dialog;
    public final int kind;

    public ConfirmClickAction(CheckBox checkBox, TextView warning, Activity activity, Dialog dialog, int kind) {
        this.checkBox = checkBox;
        this.warning = warning;
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 1 is handled. Any other kind does nothing on click and leaves the dialog open.
        switch (kind) {
            case 1:
                // Unchecked: the warning shows and the dialog stays. Checked: the consent is
                // stored (NotifyConsentPrefs then reads false, so later visits show the plain
                // permission dialog) and the notification-access settings open.
                if (!checkBox.isChecked()) {
                    warning.setVisibility(View.VISIBLE);
                    return;
                }
                // apply() writes to disk in the background, but readers of these preferences see
                // the new value at once.
                activity.getSharedPreferences("notifyConsent", Context.MODE_PRIVATE).edit().putBoolean("isNotifyConsent", false).apply();
                // Dismissed before leaving so the dialog is not still showing when the user comes
                // back.
                dialog.dismiss();
                StatusSaver.startActivitySafely(activity, new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                break;
        }
    }
}
