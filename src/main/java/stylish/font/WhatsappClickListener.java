/*
 * On click, sends the row's current stylishText as plain text straight to the com.whatsapp
 * package, with no chooser.
 */
package stylish.font;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/** Sends the stylish text of a row to WhatsApp. */
public final class WhatsappClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final FontAdapter.FontViewHolder holder;

    public WhatsappClickListener(FontAdapter adapter, FontAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, holder.stylishText.getText().toString());
        // Tying the intent to one package makes startActivity throw ActivityNotFoundException when
        // that app is absent, and the catch turns this into a toast instead of a crash.
        intent.setPackage("com.whatsapp");
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(adapter.context, "Please Install WhatsApp", Toast.LENGTH_SHORT).show();
        }
    }
}
