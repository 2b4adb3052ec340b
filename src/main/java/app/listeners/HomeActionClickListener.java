/*
 * Click listener that always runs the home screen's shared action. Both kind 0 and the default
 * branch call it, so the kind passed in does not change what a click does.
 */
package app.listeners;

import android.view.View;

import com.obvotec.status.saver.main.Home;

public final class HomeActionClickListener implements View.OnClickListener {

    public final Home home;
    public final int kind;

    public HomeActionClickListener(Home home, int kind) {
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
                home.handleHomeAction();
                break;
        }
    }

}
