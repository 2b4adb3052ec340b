/*
 * Abstract data-binding base for the responder settings layout. A generated subclass passes in the
 * views it finds, and screen code uses these fields for typed access to the three editor rows, the
 * group row and its switch.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the responder settings screen: the three rows that open the reply editors, the
 * group row and its switch.
 */
public abstract class ResponderSettingsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout groupLayout;
    @NonNull
    public final LinearLayout replyHeaderLayout;
    @NonNull
    public final LinearLayout replyRulesLayout;
    @NonNull
    public final LinearLayout replyTimeLayout;
    @NonNull
    public final Switch groupSwitch;

    public ResponderSettingsBinding(Object _bindingComponent, View _root
        , LinearLayout groupLayout, LinearLayout replyHeaderLayout, LinearLayout replyRulesLayout
        , LinearLayout replyTimeLayout, Switch groupSwitch
    ) {
        // The zero is the count of observable local fields, so this binding registers no
        // observers.
        super(_bindingComponent, _root, 0);
        this.groupLayout = groupLayout;
        this.replyHeaderLayout = replyHeaderLayout;
        this.replyRulesLayout = replyRulesLayout;
        this.replyTimeLayout = replyTimeLayout;
        this.groupSwitch = groupSwitch;
    }
}
