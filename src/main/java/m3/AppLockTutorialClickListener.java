package m3;

import android.view.View;

import com.obvotec.status.saver.main.Tutorial;

/**
 * Click handler shared by several screens; kind picks the branch and the type that target must be.
 */
public final class AppLockTutorialClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public AppLockTutorialClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 3 is handled, and target must then be a Tutorial; any other kind ignores the
        // click.
        switch (kind) {
            case 3:
                Tutorial.showTutorialDialog((Tutorial) target, "App Lock",
                        "1. Lock this app with a PIN.\n2. Unlock it with your fingerprint.",
                        "1. Open settings on the home screen and turn on the PIN.\n2. Enter your PIN twice to save it.");
                break;
        }
    }
}
