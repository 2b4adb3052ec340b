/*
 * One shared listener that ignores clicks, used where a button needs a listener but no action.
 */
package app.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance;

    static {
        instance = new NoOpClickListener();
    }

    @Override
    public final void onClick(View v) {

    }
}
