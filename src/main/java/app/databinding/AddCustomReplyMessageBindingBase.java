/*
 * Holds the five views that the concrete binding pulls from the layout, as final public fields set
 * once in the constructor. The subclass decides which view goes to which field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class AddCustomReplyMessageBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextInputEditText incomingEdit;
    @NonNull
    public final TextInputEditText replyEdit;
    @NonNull
    public final TextView incomingLabel;
    @NonNull
    public final TextView replyLabel;
    public AddCustomReplyMessageBindingBase(Object _bindingComponent, View _root
        , TextView titleText, TextInputEditText incomingEdit, TextInputEditText replyEdit
        , TextView incomingLabel, TextView replyLabel
    ) {
        // Zero observable fields are tracked, which matches the subclass's onFieldChange returning
        // false.
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.incomingEdit = incomingEdit;
        this.replyEdit = replyEdit;
        this.incomingLabel = incomingLabel;
        this.replyLabel = replyLabel;
    }
}
