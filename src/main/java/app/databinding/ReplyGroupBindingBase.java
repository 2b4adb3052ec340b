/*
 * Keeps the layout's single Switch as a final public field, set once by the subclass, with no
 * observable fields registered.
 */
package app.databinding;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ReplyGroupBindingBase extends ViewDataBinding {
    @NonNull
    public final Switch switchView;
    public ReplyGroupBindingBase(Object _bindingComponent, View _root
        , Switch switchView
    ) {
        super(_bindingComponent, _root, 0);
        this.switchView = switchView;
    }
}
