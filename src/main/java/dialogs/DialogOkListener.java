package dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler shared by several screens; kind picks the branch and the type that target must be.
 */
public final class DialogOkListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogOkListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 6:
                ((Dialog) target).dismiss();
                break;
        }
    }
}
