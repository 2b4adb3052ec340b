/*
 * View-binding holder for a layout with a floating add button, a list, a header row, a switch and
 * a counter text. The caller supplies all six views, which are kept in final public fields, and
 * getRoot returns the RelativeLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ContactsScreenBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final FloatingActionButton addButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final Switch enableSwitch;

    @NonNull
    public final TextView counterText;

    /**
     * A Switch is also a TextView, so swapping the enableSwitch and counterText arguments would
     * still compile. Argument order must be kept.
     */
    public ContactsScreenBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull FloatingActionButton addButton,
            @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout headerLayout,
            @NonNull Switch enableSwitch,
            @NonNull TextView counterText) {
        this.rootLayout = rootLayout;
        this.addButton = addButton;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        this.enableSwitch = enableSwitch;
        this.counterText = counterText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
