// Stand-in for the PPF library's PIN indicator (com.rejowan.ppf.IndicatorDots): a row of dots, filled as digits come.
package com.rejowan.ppf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class IndicatorDots extends LinearLayout {
    private static final int FILLED = Color.parseColor("#075E54");
    private static final int EMPTY = Color.parseColor("#C8C8C8");

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows count empty dots. */
    public void setCount(int count) {
        removeAllViews();
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        updateDot(0);
    }

    /** Fills the first filled dots and empties the rest. */
    public void updateDot(int filled) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i < filled ? FILLED : EMPTY);
            getChildAt(i).setBackground(shape);
        }
    }
}
