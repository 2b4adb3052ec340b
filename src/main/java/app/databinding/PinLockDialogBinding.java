/*
 * Holds references to the views of a PIN dialog layout, with the same seven members and
 * constructor shape as PinLockBinding but as a separate type. The constructor only stores the
 * views given, and getRoot returns the RelativeLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.rejowan.ppf.IndicatorDots;
import com.rejowan.ppf.PinLockView;

/**
 * PIN Lock Dialog Binding
 */
public final class PinLockDialogBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull public final LinearLayout contentLayout;
    @NonNull public final TextView titleText;
    @NonNull public final IndicatorDots indicatorDots;
    @NonNull public final PinLockView pinLockView;
    @NonNull public final MaterialButton primaryButton;
    @NonNull public final MaterialButton secondaryButton;

    /**
     * Arguments arrive in a different order from the field declarations; primaryButton and
     * secondaryButton are both MaterialButton, so exchanging them is not caught at compile time.
     */
    public PinLockDialogBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull IndicatorDots indicatorDots,
            @NonNull MaterialButton primaryButton,
            @NonNull PinLockView pinLockView,
            @NonNull LinearLayout contentLayout,
            @NonNull MaterialButton secondaryButton,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.indicatorDots = indicatorDots;
        this.primaryButton = primaryButton;
        this.pinLockView = pinLockView;
        this.contentLayout = contentLayout;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the stored root without any lookup, the same instance each call.
        return rootLayout;
    }
}
