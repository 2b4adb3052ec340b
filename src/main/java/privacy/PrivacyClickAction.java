package privacy;

import android.view.View;

import com.obvotec.status.saver.main.Tutorial;

/**
 * Click handler shared by several screens; kind picks the branch and the type that target must be.
 */
public final class PrivacyClickAction implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PrivacyClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 3 needs a Tutorial and kind 4 an Activity; any other kind ignores the click.
        switch (kind) {
            case 3:
                Tutorial.showTutorialDialog((Tutorial) target, "QR Scanner",
                        "1. Scan any QR code with the camera.\n2. Share the text or link it holds.",
                        "1. Allow the camera permission.\n2. Point the camera at a QR code, then tap share.");
                break;
            case 4: {
                // The privacy link of StorageHelper's notification consent dialog: opens the
                // app's store page, which carries its privacy policy.
                android.app.Activity activity = (android.app.Activity) target;
                // The package name is read at run time, so the link always points to the page of
                // the installed package.
                com.obvotec.status.saver.a1_status_saver.StatusSaver.startActivitySafely(activity, new android.content.Intent(android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                break;
            }
        }
    }
}
