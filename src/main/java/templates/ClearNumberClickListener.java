/*
 * Dispatches a click on kind: 0 empties the lite messenger's number field, 1 opens the Text Styler
 * tutorial dialog on a Tutorial screen, and 2 dismisses a Dialog. The target must be the type its
 * kind expects, or the cast throws ClassCastException; any other kind does nothing.
 */
package templates;

import android.app.Dialog;
import android.view.View;

import com.obvotec.status.saver.a2_lite_messenger.LiteMessenger;
import com.obvotec.status.saver.main.Tutorial;

/**
 * Click handler shared by several screens; kind picks the branch and the type that target must be.
 */
public final class ClearNumberClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClearNumberClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((LiteMessenger) target).numberInput.setText("");
                break;
            case 1:
                Tutorial.showTutorialDialog((Tutorial) target, "Text Styler",
                        "1. Write your text in many stylish fonts.\n2. Copy, share or send it to Whatsapp.",
                        "1. Type your text.\n2. Tap copy, share or Whatsapp beside the style you like.");
                break;
            case 2:
                ((Dialog) target).dismiss();
                break;
        }
    }
}
