/*
 * Holds direct references to the views of a screen made of a toolbar and 22 card slots under one
 * RelativeLayout, so callers reach each card without a lookup by id. The caller builds every view
 * first and passes them all to the constructor, which only stores them in final fields; nothing is
 * looked up, created or checked here. getRoot hands back the RelativeLayout as the single view to
 * attach.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Grid Layout Binding
 * Contains ALL 22 cards
 */
public final class ActivityMainGridBinding implements ViewBinding {

    /**
     * The outermost view and the one getRoot returns, so it is what gets attached when this
     * binding is shown.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    // Toolbar
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Slot numbers run from 1 to 22 with no gaps, and each field takes the constructor argument of
     * the same name.
     */
    @NonNull public final CardView cardSlot1;
    @NonNull public final CardView cardSlot2;
    @NonNull public final CardView cardSlot3;
    @NonNull public final CardView cardSlot4;
    @NonNull public final CardView cardSlot5;
    @NonNull public final CardView cardSlot6;
    @NonNull public final CardView cardSlot7;
    @NonNull public final CardView cardSlot8;
    @NonNull public final CardView cardSlot9;
    @NonNull public final CardView cardSlot10;
    @NonNull public final CardView cardSlot11;
    @NonNull public final CardView cardSlot12;
    @NonNull public final CardView cardSlot13;
    @NonNull public final CardView cardSlot14;
    @NonNull public final CardView cardSlot15;
    @NonNull public final CardView cardSlot16;
    @NonNull public final CardView cardSlot17;
    @NonNull public final CardView cardSlot18;
    @NonNull public final CardView cardSlot19;
    @NonNull public final CardView cardSlot20;
    @NonNull public final CardView cardSlot21;
    @NonNull public final CardView cardSlot22;

    /**
     * Parameters come as the root, then slots 1 through 22 in order, then the toolbar last even
     * though its field is declared second; because all 22 slots share the type CardView, passing
     * two of them swapped still compiles and silently binds the wrong card.
     */
    public ActivityMainGridBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull CardView cardSlot1,
            @NonNull CardView cardSlot2,
            @NonNull CardView cardSlot3,
            @NonNull CardView cardSlot4,
            @NonNull CardView cardSlot5,
            @NonNull CardView cardSlot6,
            @NonNull CardView cardSlot7,
            @NonNull CardView cardSlot8,
            @NonNull CardView cardSlot9,
            @NonNull CardView cardSlot10,
            @NonNull CardView cardSlot11,
            @NonNull CardView cardSlot12,
            @NonNull CardView cardSlot13,
            @NonNull CardView cardSlot14,
            @NonNull CardView cardSlot15,
            @NonNull CardView cardSlot16,
            @NonNull CardView cardSlot17,
            @NonNull CardView cardSlot18,
            @NonNull CardView cardSlot19,
            @NonNull CardView cardSlot20,
            @NonNull CardView cardSlot21,
            @NonNull CardView cardSlot22,
            @NonNull MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.cardSlot1 = cardSlot1;
        this.cardSlot2 = cardSlot2;
        this.cardSlot3 = cardSlot3;
        this.cardSlot4 = cardSlot4;
        this.cardSlot5 = cardSlot5;
        this.cardSlot6 = cardSlot6;
        this.cardSlot7 = cardSlot7;
        this.cardSlot8 = cardSlot8;
        this.cardSlot9 = cardSlot9;
        this.cardSlot10 = cardSlot10;
        this.cardSlot11 = cardSlot11;
        this.cardSlot12 = cardSlot12;
        this.cardSlot13 = cardSlot13;
        this.cardSlot14 = cardSlot14;
        this.cardSlot15 = cardSlot15;
        this.cardSlot16 = cardSlot16;
        this.cardSlot17 = cardSlot17;
        this.cardSlot18 = cardSlot18;
        this.cardSlot19 = cardSlot19;
        this.cardSlot20 = cardSlot20;
        this.cardSlot21 = cardSlot21;
        this.cardSlot22 = cardSlot22;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the root given to the constructor unchanged on every call; no other view is ever
        // reported as the root.
        return rootLayout;
    }
}
