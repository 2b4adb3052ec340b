package app.statussaver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.permission.BuildVersions;

import com.obvotec.status.saver.a1_status_saver.DataModel;

import java.io.File;

/**
 * Sends one status straight to WhatsApp. The stream is built as in ShareUtils: the path itself
 * as a URI on Android 11 or later, the FileProvider URI of the file before that.
 */
public final class WhatsappClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final DataModel model;

    public WhatsappClickListener(StatusAdapter adapter, DataModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        Uri stream;
        // On Android 11 and later the path already holds a content URI string, so it is parsed as
        // is; earlier it is a file path that must be wrapped in a FileProvider URI first.
        if (BuildVersions.isAndroid11OrLater()) {
            stream = Uri.parse(model.path);
        } else {
            stream = FileProvider.getUriForFile(adapter.activity, "com.obvotec.status.saver.provider", new File(model.path));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.whatsapp");
        // Only a path containing ".mp4" is sent as video; every other file goes out as an image.
        intent.setType(model.path.contains(".mp4") ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, stream);
        // The read grant lets WhatsApp open a content URI it holds no permission of its own for.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If WhatsApp is not installed, startActivity throws ActivityNotFoundException and a toast
        // is shown instead.
        try {
            adapter.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(adapter.activity, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
