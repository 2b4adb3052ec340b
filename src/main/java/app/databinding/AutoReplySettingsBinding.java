/*
 * Plain view-binding holder for a layout made of four switches, a list, a card, images, texts and
 * row layouts. The caller finds each view and passes all sixteen to the constructor, which keeps
 * them in final fields. There is no rebind cycle or listener; getRoot hands back the root layout
 * so the caller can attach the whole tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The fields are public and final, so callers read views directly, and no view can be swapped
 * after construction.
 */
public final class AutoReplySettingsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final Switch groupSwitch;

    @NonNull
    public final Switch replySwitch;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final Switch bannerSwitch;

    @NonNull
    public final TextView header1Text;

    @NonNull
    public final LinearLayout layout1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final LinearLayout layout2;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final Switch switch3;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final LinearLayout layout3;

    /**
     * Parameter order must match field order exactly, because several parameters share a type.
     * Swapping two Switch arguments would compile but wire the wrong views.
     */
    public AutoReplySettingsBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull Switch groupSwitch,
            @NonNull Switch replySwitch,
            @NonNull RecyclerView messageList,
            @NonNull Switch bannerSwitch,
            @NonNull TextView header1Text,
            @NonNull LinearLayout layout1,
            @NonNull TextView text2,
            @NonNull LinearLayout layout2,
            @NonNull CardView cardView,
            @NonNull ImageView image1,
            @NonNull ImageView image2,
            @NonNull Switch switch3,
            @NonNull TextView text3,
            @NonNull TextView text4,
            @NonNull LinearLayout layout3) {
        this.rootLayout = rootLayout;
        this.groupSwitch = groupSwitch;
        this.replySwitch = replySwitch;
        this.messageList = messageList;
        this.bannerSwitch = bannerSwitch;
        this.header1Text = header1Text;
        this.layout1 = layout1;
        this.text2 = text2;
        this.layout2 = layout2;
        this.cardView = cardView;
        this.image1 = image1;
        this.image2 = image2;
        this.switch3 = switch3;
        this.text3 = text3;
        this.text4 = text4;
        this.layout3 = layout3;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
