/*
 * Keeps the item's root LinearLayout as a final public field set by the subclass constructor, with
 * no observable fields tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AutoTextItemBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    public AutoTextItemBindingBase(Object _bindingComponent, View _root
        , LinearLayout rootLayout
    ) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
    }
}
