/*
 * Reads the row's current stylishText at click time and offers it as plain text to any app that
 * handles ACTION_SEND. It goes through a chooser titled "Share Text", started from the adapter's
 * context.
 */
package stylish.font;

import android.content.Intent;
import android.view.View;

/** Shares the stylish text of a row through the system chooser. */
public final class ShareClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final FontAdapter.FontViewHolder holder;

    public ShareClickListener(FontAdapter adapter, FontAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, holder.stylishText.getText().toString());
        // Wrapping the intent in a chooser lets the user pick the receiving app on every share.
        adapter.context.startActivity(Intent.createChooser(intent, "Share Text"));
    }
}
