/*
 * Keeps ready-made references to nine CardViews and the RelativeLayout that holds them, filled
 * once through the constructor and exposed as final fields. getRoot returns that layout, so the
 * whole grid can be attached as one view.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Grid Layout Binding
 *
 * Contains all 9 cards
 */
public final class CardGridBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    // All 9 cards
    @NonNull public final CardView cardItem1;
    @NonNull public final CardView cardItem2;
    @NonNull public final CardView cardItem3;
    @NonNull public final CardView cardItem4;
    @NonNull public final CardView cardItem5;
    @NonNull public final CardView cardItem6;
    @NonNull public final CardView cardItem7;
    @NonNull public final CardView cardItem8;
    @NonNull public final CardView cardItem9;

    /**
     * Arguments are the root followed by cards 1 to 9 in order; all nine share the type CardView,
     * so swapping two still compiles and binds the wrong card.
     */
    public CardGridBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull CardView cardItem1,
            @NonNull CardView cardItem2,
            @NonNull CardView cardItem3,
            @NonNull CardView cardItem4,
            @NonNull CardView cardItem5,
            @NonNull CardView cardItem6,
            @NonNull CardView cardItem7,
            @NonNull CardView cardItem8,
            @NonNull CardView cardItem9) {
        this.rootLayout = rootLayout;
        this.cardItem1 = cardItem1;
        this.cardItem2 = cardItem2;
        this.cardItem3 = cardItem3;
        this.cardItem4 = cardItem4;
        this.cardItem5 = cardItem5;
        this.cardItem6 = cardItem6;
        this.cardItem7 = cardItem7;
        this.cardItem8 = cardItem8;
        this.cardItem9 = cardItem9;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // The root passed to the constructor comes back unchanged on every call.
        return rootLayout;
    }
}
