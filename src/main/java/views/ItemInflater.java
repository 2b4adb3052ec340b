package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a list item with the parent's context, as the adapters' view holders need.
 */
public final class ItemInflater {
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // Only the context comes from parent. root alone supplies the layout params and, with
        // attachToRoot, receives the view.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
