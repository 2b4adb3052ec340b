/*
 * Shows a list of text items as rows, each with the text and icons for WhatsApp, copy and share.
 * onCreateViewHolder inflates the row layout and the holder looks up its four views once;
 * onBindViewHolder then puts the item's text in the row and attaches new click listeners that keep
 * the holder, so a click works on whatever row the holder shows at that moment.
 */
package stylish.font;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import views.ItemInflater;

import com.obvotec.status.saver.R;

import java.util.ArrayList;

public final class FontAdapter extends RecyclerView.Adapter {
    public ArrayList<FontItem> items;
    public Context context;

    public FontAdapter(Context context, ArrayList arrayList) {
        this.items = arrayList;
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates FontViewHolder instances.
        FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;
        // Uses i rather than getAdapterPosition, which is NO_POSITION (-1) while updates are
        // pending and would throw here.
        fontViewHolder.stylishText.setText(this.items.get(i).text);
        // Recycled rows get fresh listeners on every bind, replacing the ones set for the earlier
        // item.
        fontViewHolder.whatsappIcon.setOnClickListener(new WhatsappClickListener(this, fontViewHolder));
        fontViewHolder.copyIcon.setOnClickListener(new CopyClickListener(fontViewHolder));
        fontViewHolder.shareIcon.setOnClickListener(new ShareClickListener(this, fontViewHolder));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        PreferenceManager.getDefaultSharedPreferences(viewGroup.getContext());
        return new FontViewHolder(ItemInflater.inflate(viewGroup, R.layout.font_item_wapplayout, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        // The count is read from the list each time, so it follows changes made to the stored
        // list.
        return this.items.size();
    }

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        public ImageView whatsappIcon;
        public ImageView copyIcon;
        public TextView stylishText;
        public ImageView shareIcon;

        public FontViewHolder(@NonNull View view) {
            super(view);
            this.stylishText = view.findViewById(R.id.tv_stlish_text);
            this.whatsappIcon = view.findViewById(R.id.iv_whatsapp);
            this.copyIcon = view.findViewById(R.id.iv_copy);
            this.shareIcon = view.findViewById(R.id.iv_share);
        }
    }
}
