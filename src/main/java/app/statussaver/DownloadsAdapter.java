package app.statussaver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.image.ImageTransformation;
import app.listeners2.RouteClickListener;
import views.ItemInflater;

import com.obvotec.status.saver.R;
import com.obvotec.status.saver.a1_status_saver.DataModel;

import java.util.ArrayList;

/**
 * Binds the saved files to item_download rows: a tap on the thumbnail views the file, the share
 * button shares it. The list is held by reference, like StatusAdapter's.
 */
public final class DownloadsAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    /**
     * Held by reference; changes made by the owner show only after it notifies the adapter.
     */
    public ArrayList<DataModel> files;

    public DownloadsAdapter(FragmentActivity activity, ArrayList<DataModel> arrayList) {
        this.files = arrayList;
        this.activity = activity;
    }

    public final class DownloadViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView playIcon;
        public ImageView shareButton;

        public DownloadViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iDownload_ivLogo);
            playIcon = view.findViewById(R.id.iDownload_ivPlay);
            shareButton = view.findViewById(R.id.iDownload_ivShare);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
        final DataModel model = files.get(position);

        // Videos keep the play icon over their thumbnail; the type is read from the path's end,
        // as ShareUtils does.
        holder.playIcon.setVisibility(model.path.contains(".mp4") ? View.VISIBLE : View.GONE);
        // optionalTransform skips the crop for resource types Glide cannot transform instead of
        // failing, so both images and video frames load.
        Glide.with(activity).load(model.path).apply(new RequestOptions().optionalTransform(new ImageTransformation()))
                .into(holder.thumbnail);

        // The last argument selects the action inside each listener: 0 for the thumbnail tap, 2
        // for the share button.
        holder.thumbnail.setOnClickListener(new ActionClickListener(this, model, 0));
        holder.shareButton.setOnClickListener(new RouteClickListener(this, model, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DownloadViewHolder(ItemInflater.inflate(viewGroup, R.layout.item_download, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.files.size();
    }
}
