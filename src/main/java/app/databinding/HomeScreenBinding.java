/*
 * Holds direct references to the home tab's views so code can reach them without lookups. getRoot
 * returns the outer LinearLayout, which is the view that gets attached. The constructor only
 * stores its arguments, so the caller must pass views already found in the inflated layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the auto responder's home tab.
 */
public final class HomeScreenBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Switch replySwitch;

    @NonNull
    public final TextView replyText;

    @NonNull
    public final ImageView editImage;

    @NonNull
    public final ImageView helpImage;

    @NonNull
    public final LinearLayout statsLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public HomeScreenBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Switch replySwitch,
            @NonNull TextView replyText,
            @NonNull ImageView editImage,
            @NonNull ImageView helpImage,
            @NonNull LinearLayout statsLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.replySwitch = replySwitch;
        this.replyText = replyText;
        this.editImage = editImage;
        this.helpImage = helpImage;
        this.statsLayout = statsLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
