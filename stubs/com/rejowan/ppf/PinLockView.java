// Stand-in for the PPF library's PIN pad (com.rejowan.ppf.PinLockView): digit keys and delete, reporting the PIN when complete.
package com.rejowan.ppf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

public class PinLockView extends LinearLayout {

    /** a = the PIN is complete, b = the PIN was emptied, c = the PIN changed. */
    public interface f_2 {
        void a(String pin);

        void b();

        void c();
    }

    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", "delete"}};

    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private f_2 listener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (String key : row) {
                Button button = new Button(context);
                button.setTag(key);
                if (key.isEmpty()) {
                    button.setVisibility(INVISIBLE);
                } else if (key.equals("delete")) {
                    button.setText("\u232B");
                    button.setOnClickListener(v -> deleteDigit());
                } else {
                    button.setText(key);
                    int digit = Integer.parseInt(key);
                    button.setOnClickListener(v -> enterDigit(digit));
                }
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPinLockListener(f_2 listener) {
        this.listener = listener;
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        indicatorDots = dots;
        dots.setCount(pinLength);
        dots.updateDot(pin.length());
    }

    /** Adds one digit; a full PIN is reported once and further digits are ignored until reset. */
    public void enterDigit(int digit) {
        if (pin.length() >= pinLength) {
            return;
        }
        pin.append(digit);
        showDots();
        if (listener == null) {
            return;
        }
        if (pin.length() == pinLength) {
            listener.a(pin.toString());
        } else {
            listener.c();
        }
    }

    public void deleteDigit() {
        if (pin.length() == 0) {
            return;
        }
        pin.deleteCharAt(pin.length() - 1);
        showDots();
        if (listener == null) {
            return;
        }
        if (pin.length() == 0) {
            listener.b();
        } else {
            listener.c();
        }
    }

    /** Clears the entered digits. */
    public void c() {
        pin.setLength(0);
        showDots();
    }

    private void showDots() {
        if (indicatorDots != null) {
            indicatorDots.updateDot(pin.length());
        }
    }
}
