/*
 * Exposes six views of the layout as final public fields filled once by the subclass constructor,
 * and registers no observable fields with ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ReplyHeaderBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final Switch switchView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView boldText;
    /**
     * Three TextView parameters sit in a row, so the compiler cannot catch them being passed in
     * the wrong order. A Switch is a TextView too.
     */
    public ReplyHeaderBindingBase(Object _bindingComponent, View _root
        , ImageView imageView, LinearLayout linearLayout, Switch switchView
        , TextView titleText, TextView detailText, TextView boldText
    ) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.switchView = switchView;
        this.titleText = titleText;
        this.detailText = detailText;
        this.boldText = boldText;
    }
}
