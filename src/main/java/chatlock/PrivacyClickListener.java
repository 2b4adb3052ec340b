package chatlock;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.obvotec.status.saver.a5_chat_locker.ChatLocker;

/**
 * The privacy link of the Chat Locker's accessibility consent dialog: opens the app's store page,
 * which carries its privacy policy.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final ChatLocker locker;

    public PrivacyClickListener(ChatLocker locker) {
        this.locker = locker;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The link is built from this app's package name, so it always points at this app's
            // own store page.
            locker.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + locker.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(locker, "No browser found", Toast.LENGTH_SHORT).show();
        }
    }
}
