/*
 * Routes a click to one of two actions: kind 1 clears the LiteMessenger message input, and kind 3
 * opens the Friend Search tutorial dialog through Tutorial. Each kind casts target to its own
 * type.
 */
package androidx.navigation;

import android.view.View;

import com.obvotec.status.saver.a2_lite_messenger.LiteMessenger;
import com.obvotec.status.saver.main.Tutorial;

/**
 * Click handler shared by several screens; kind picks the branch and the type that target must be.
 */
public final class ClearOrTutorialClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClearOrTutorialClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any other kind does nothing, so a wrong kind fails silently, while a target of the wrong
        // type throws ClassCastException.
        switch (kind) {
            case 1:
                ((LiteMessenger) target).messageInput.setText("");
                break;
            case 3:
                Tutorial.showTutorialDialog((Tutorial) target, "Friend Search",
                        "1. Find new Whatsapp friends by number.\n2. Search automatically by country.",
                        "1. Allow the contacts permission.\n2. Pick a country code and a number, then search and open Whatsapp.");
                break;
        }
    }
}
