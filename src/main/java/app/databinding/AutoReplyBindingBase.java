/*
 * Exposes five views of the layout as final public fields, filled once by the constructor from
 * whatever the subclass passes. It adds no behaviour beyond ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AutoReplyBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView resetImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView counterText;
    @NonNull
    public final TextView emptyText;
    public AutoReplyBindingBase(Object _bindingComponent, View _root
        , FrameLayout container, ImageView resetImage, RecyclerView recyclerView
        , TextView counterText, TextView emptyText
    ) {
        // Zero local observable fields, so nothing here registers listeners for field changes.
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.resetImage = resetImage;
        this.recyclerView = recyclerView;
        this.counterText = counterText;
        this.emptyText = emptyText;
    }
}
