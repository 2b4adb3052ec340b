package app.chatlock.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler shared by several screens; kind picks the branch and the type that target must be.
 */
public final class ChatRecoverOkayListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ChatRecoverOkayListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 5 acts, and its target must be a Dialog. Other kinds ignore the click.
        switch (kind) {
            case 5:
                ((Dialog) target).dismiss();
                break;
        }
    }
}
