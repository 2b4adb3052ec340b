package stylish.font;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

/** Copies the stylish text of a row to the clipboard. */
public final class CopyClickListener implements View.OnClickListener {
    public final FontAdapter.FontViewHolder holder;

    @Override
    public final void onClick(View view) {
        ((ClipboardManager) this.holder.itemView.getContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("stylish text", this.holder.stylishText.getText()));
        // The message shows even if the clip is empty.
        Toast.makeText(this.holder.itemView.getContext(), "Text Copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * The holder is read on each click, so the copy takes the row's current text.
     */
    public CopyClickListener(FontAdapter.FontViewHolder fontViewHolder) {
        this.holder = fontViewHolder;
    }
}
