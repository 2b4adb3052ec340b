/*
 * Hides a warning text once its check box becomes checked. Unchecking leaves the text hidden,
 * because only the checked case is handled.
 */
package app.permission;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class HideOnCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TextView view;

    public HideOnCheckListener(TextView view) {
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            view.setVisibility(View.GONE);
        }
    }
}
