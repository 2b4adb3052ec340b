/*
 * Keeps the container, list and text view passed by the concrete binding as final public fields,
 * assigned once in the constructor. Passing 0 to ViewDataBinding registers no observable fields,
 * which fits a layout with no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GetContactBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;
    public GetContactBindingBase(Object _bindingComponent, View _root
        , FrameLayout container, RecyclerView recyclerView, TextView emptyText
    ) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }
}
