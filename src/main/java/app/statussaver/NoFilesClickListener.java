package app.statussaver;

import android.view.View;

import com.obvotec.status.saver.main.Tutorial;

/**
 * Click handler shared by several screens; kind picks the branch and the type that target must be.
 */
public final class NoFilesClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NoFilesClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4:
                Tutorial.showTutorialDialog((Tutorial) target, "Chat Locker",
                        "1. Lock your private chats with a PIN or fingerprint.\n2. Nobody can open a locked chat without it.",
                        "1. Set your PIN and allow the accessibility permission.\n2. Tap + and open the chat you want to lock in Whatsapp.");
                break;
        }
    }
}
