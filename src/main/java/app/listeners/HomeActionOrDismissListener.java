/*
 * Click listener with two outcomes chosen by kind. Kind 0 runs the home screen's shared action,
 * and any other kind dismisses the home screen's purchase dialog without any other effect.
 */
package app.listeners;

import android.view.View;

import com.obvotec.status.saver.main.Home;

public final class HomeActionOrDismissListener implements View.OnClickListener {

    public final Home home;
    public final int kind;

    public HomeActionOrDismissListener(Home home, int kind) {
        this.kind = kind;
        this.home = home;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                home.handleHomeAction();
                break;
            default:
                home.purchaseDialog.dismiss();
                break;
        }
    }

}
