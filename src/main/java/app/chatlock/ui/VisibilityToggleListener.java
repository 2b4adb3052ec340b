/*
 * Checkbox listener that hides a message view when the box becomes checked. It pairs with
 * ConsentClickListener, which makes its message view visible when confirm is pressed with the box
 * unticked.
 */
package app.chatlock.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final TextView messageView;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Unchecking the box leaves the view's visibility unchanged, so it stays hidden until
        // something sets it visible again.
        if (isChecked)
            messageView.setVisibility(View.GONE);
    }

    public VisibilityToggleListener(TextView message)
    {
        this.messageView = message;
    }
}
