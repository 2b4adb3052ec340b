/*
 * Holds the item's root LinearLayout in a final public field. The zero passed to ViewDataBinding
 * means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContactCheckItemBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    public ContactCheckItemBindingBase(Object _bindingComponent, View _root
        , LinearLayout rootLayout
    ) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
    }
}
