/*
 * Click handler that runs one of four actions chosen by kind, casting target and argument to
 * match. Kind 0 navigates up, kind 1 runs a snackbar action and then dismisses the snackbar, and
 * kind 2 shares a downloaded item's file. Any other value closes a dialog and requests the storage
 * permissions.
 */
package app.listeners2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.permission.StorageHelper;
import app.statussaver.DownloadsAdapter;
import app.statussaver.ShareUtils;
import com.google.android.material.snackbar.Snackbar;
import com.obvotec.status.saver.a1_status_saver.DataModel;

public final class RouteClickListener implements View.OnClickListener {
    /**
     * Values other than 0, 1 and 2 take the default branch, which expects a Dialog as target and
     * an Activity as argument.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public RouteClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                NavController navController = (NavController) target;
                AppBarConfiguration configuration = (AppBarConfiguration) argument;
                NavigationUI.navigateUp(navController, configuration);
                break;
            case 1:
                Snackbar snackbar = (Snackbar) target;
                View.OnClickListener actionClickListener = (View.OnClickListener) argument;
                // The action runs before dismiss, and the clicked view is passed through to it.
                actionClickListener.onClick(view);
                snackbar.dismiss();
                break;
            case 2:
                DownloadsAdapter clickTarget = (DownloadsAdapter) target;
                DataModel dataModel = (DataModel) argument;
                ShareUtils.shareMedia(dataModel.path, clickTarget.activity);
                break;
            default:
                Dialog dialog = (Dialog) target;
                Activity activity = (Activity) argument;
                dialog.dismiss();
                // Request code 101 comes back in the activity's permission result callback, which
                // uses it to tell this request apart.
                ActivityCompat.requestPermissions(activity, StorageHelper.storagePermissions, 101);
                break;
        }
    }
}
