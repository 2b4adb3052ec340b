/*
 * Click handler that runs one of four actions, chosen by the kind given at construction, after
 * casting target and argument to the types that kind expects. Kind 0 navigates up, kind 1 shares a
 * status item's file, and kind 2 closes a dialog and asks for the contacts permission. Any other
 * value runs a wrapped listener and then closes a choice dialog.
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
import app.statussaver.ShareUtils;
import app.statussaver.StatusAdapter;
import com.obvotec.status.saver.a1_status_saver.DataModel;

import dialogs.Dialogs.ChoiceDialog;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values other than 0, 1 and 2 fall to the default branch, and
     * a target of the wrong type for the chosen branch throws ClassCastException at the cast.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionClickListener(Object target, Object argument, int kind) {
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
                StatusAdapter statusAdapter = (StatusAdapter) target;
                DataModel dataModel = (DataModel) argument;
                ShareUtils.shareMedia(dataModel.path, statusAdapter.activity);
                break;
            case 2:
                Dialog dialog = (Dialog) target;
                Activity activity = (Activity) argument;
                dialog.dismiss();
                // Request code 102 comes back in the activity's permission result callback, which
                // uses it to tell this request apart from others.
                ActivityCompat.requestPermissions(activity, StorageHelper.contactPermissions, 102);
                break;
            default:
                ChoiceDialog choiceDialog = (ChoiceDialog) target;
                View.OnClickListener singleProductClickListener = (View.OnClickListener) argument;
                // forces class initialization
                int i = ChoiceDialog.state;
                // The wrapped listener gets the clicked view before the dialog is dismissed.
                singleProductClickListener.onClick(view);
                choiceDialog.dismiss();
                break;
        }
    }
}
