/*
 * Binds a list of MediaFile entries to item_media rows in a RecyclerView. onCreateViewHolder
 * inflates a row and caches its four views in a MediaViewHolder. onBindViewHolder fills in the
 * name and size, shows the play mark only for "video", and picks a thumbnail by mimeType: a
 * down-sampled decode for images, a platform video frame for videos, and a drawable when neither
 * gives a bitmap. Thumbnails are decoded on the calling thread each time a row binds.
 */
package media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.status.saver.R;
import com.obvotec.status.saver.a4_recover_chats.MediaFile;

import java.util.ArrayList;

/**
 * Grid of recovered media: a thumbnail (images and videos), a play mark on videos, name and size.
 */
public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final ArrayList<MediaFile> files;

    public MediaAdapter(Context context, ArrayList<MediaFile> files) {
        this.context = context;
        this.files = files;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_media, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
        MediaViewHolder holder = (MediaViewHolder) baseHolder;
        MediaFile file = files.get(position);

        holder.nameText.setText(file.fileName);
        // The size is shown as it is stored, for example a byte count such as "52340" from
        // RecoveryFolder, with no unit formatting.
        holder.sizeText.setText(file.fileSize);
        holder.playIcon.setVisibility("video".equals(file.mimeType) ? View.VISIBLE : View.GONE);

        // Stays null for audio and unknown types, and also when decoding fails, which sends the
        // row to the fallback drawable below.
        Bitmap thumbnail = null;
        if ("image".equals(file.mimeType)) {
            thumbnail = decodeThumbnail(file.filePath);
        } else if ("video".equals(file.mimeType)) {
            thumbnail = ThumbnailUtils.createVideoThumbnail(file.filePath, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        if (thumbnail != null) {
            holder.thumbnail.setImageBitmap(thumbnail);
        } else {
            // Audio gets its own icon. Images or videos with no thumbnail, and any other type,
            // fall back to the generic media icon.
            holder.thumbnail.setImageResource("audio".equals(file.mimeType) ? R.drawable.ic_recover_audio : R.drawable.ic_recover_media);
        }
    }

    /**
     * Decodes the image scaled down to about 256 px, so a large photo does not fill the memory.
     */
    public static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the factor while both sides, divided by the next factor, stay at least 256. For
        // 4000x3000 the factor goes 1, 2, 4, 8 and stops, because 4000/16 is 250, so the result is
        // 500x375. A size the first pass could not read leaves the factor at 1.
        while (options.outWidth / (sampleSize * 2) >= 256 && options.outHeight / (sampleSize * 2) >= 256) {
            sampleSize *= 2;
        }
        // The second pass reuses the same options and now decodes the pixels at 1/sampleSize per
        // side. It returns null if the file cannot be decoded.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }

    /**
     * Looks up the row's views once, so that binding does not search the view tree each time.
     */
    public static final class MediaViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView playIcon;
        public TextView nameText;
        public TextView sizeText;

        public MediaViewHolder(@NonNull View view) {
            super(view);
            thumbnail = view.findViewById(R.id.media_thumbnail);
            playIcon = view.findViewById(R.id.media_play);
            nameText = view.findViewById(R.id.media_name);
            sizeText = view.findViewById(R.id.media_size);
        }
    }
}
