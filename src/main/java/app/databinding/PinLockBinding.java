/*
 * Holds references to the views of a PIN entry layout: a RelativeLayout root, a content
 * LinearLayout, a title TextView, a dot indicator, a PIN pad view and two MaterialButtons. The
 * constructor only stores the views it is given, and getRoot returns the root for attaching.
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
 * PIN Lock Layout Binding
 */
public final class PinLockBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    // Content
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final IndicatorDots indicatorDots;

    @NonNull
    public final PinLockView pinLockView;

    // Buttons
    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * Parameter order differs from field order: indicator dots, primary button, PIN view, content
     * layout, secondary button, then title. The two MaterialButton arguments share a type, so
     * swapping them compiles and wires the buttons the wrong way round.
     */
    public PinLockBinding(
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

    @NonNull
    @Override
    public final View getRoot() {
        // Always the RelativeLayout given first to the constructor.
        return rootLayout;
    }
}
