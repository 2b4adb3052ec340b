/*
 * Binds a list of DataModel status items into grid cells and saves one item into a shared-storage
 * folder. onBindViewHolder sorts each non-directory path into video, audio or image by its
 * extension using ShareUtils.findGroup, loads a Glide thumbnail for videos and images, and
 * attaches click listeners that each get this adapter and the model. saveMedia is static and uses
 * the adapter only for its activity, which supplies resources, the content resolver and toasts.
 */
package app.statussaver;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.image.ImageTransformation;
import app.listeners2.ActionClickListener;
import app.permission.BuildVersions;
import views.ItemInflater;

import com.obvotec.status.saver.R;
import com.obvotec.status.saver.a1_status_saver.DataModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public final class StatusAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    /**
     * The constructor stores the caller's list itself, so changes made through either reference
     * show up here after a notify call.
     */
    public ArrayList<DataModel> statuses;

    public StatusAdapter(FragmentActivity activity, ArrayList<DataModel> arrayList) {
        this.statuses = arrayList;
        this.activity = activity;
    }

    /**
     * Holds the five image views of one item_status cell, looked up once per inflated view so that
     * binding does not repeat findViewById.
     */
    public final class StatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView playIcon;
        public ImageView shareButton;
        public ImageView whatsappButton;
        public ImageView saveButton;

        public StatusViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iStatus_ivLogo);
            playIcon   = view.findViewById(R.id.iStatus_ivPlay);
            shareButton  = view.findViewById(R.id.iStatus_ivShare);
            whatsappButton = view.findViewById(R.id.iStatus_ivWhatsapp);
            saveButton = view.findViewById(R.id.iStatus_ivSave);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        StatusViewHolder holder = (StatusViewHolder) viewHolder;

        final DataModel model = statuses.get(position);

        File  files= new File(model.path);

        // Directory entries skip all of the binding below, including the click listeners.
        if(!files.isDirectory()) {

            // Matches common video file extensions
            String video_pattern = "((\\.mp4|\\.webm|\\.ogg|\\.mpK|\\.avi|\\.mkv|\\.flv|\\.mpg|\\.wmv|\\.vob|\\.ogv|\\.mov|\\.qt|\\.rm|\\.rmvb|\\.asf|\\.m4p" +
                    "|\\.m4v|\\.mp2|\\.mpeg|\\.mpe|\\.mpv|\\.m2v|\\.3gp|\\.f4p|\\.f4a|\\.f4b|\\.f4v)$)";



            // The match is anchored at the end and case-sensitive, so "x.mp4" matches but "x.MP4"
            // does not. Video is tested first, so extensions listed both here and for audio, such
            // as .ogg, .m4p and .mp2, are treated as video.
            String videos = ShareUtils.findGroup(model.path, video_pattern);

            if (!videos.isEmpty()) {
                // The play icon is not touched on this path, so it stays as the layout or an
                // earlier bind left it.
                try {
                    Glide.with(activity).load(model.path).apply(new RequestOptions().optionalTransform(new ImageTransformation()))
                            .into(holder.thumbnail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Matches common audio file extensions
                String audio_pattern = "((\\.3ga|" +
                        "\\.aac|" +
                        "\\.aif|" +
                        "\\.aifc|" +
                        "\\.aiff|" +
                        "\\.amr|" +
                        "\\.au|" +
                        "\\.aup|" +
                        "\\.caf|" +
                        "\\.flac|" +
                        "\\.gsm|" +
                        "\\.kar|" +
                        "\\.m4a|" +
                        "\\.m4p|" +
                        "\\.m4r|" +
                        "\\.mid|" +
                        "\\.midi|" +
                        "\\.mmf|" +
                        "\\.mp2|" +
                        "\\.mp3|" +
                        "\\.mpga|" +
                        "\\.ogg|" +
                        "\\.oma|" +
                        "\\.opus|" +
                        "\\.qcp|" +
                        "\\.ra|" +
                        "\\.ram|" +
                        "\\.wav|" +
                        "\\.wma|" +
                        "\\.xspf)$)";

                String audios = ShareUtils.findGroup(model.path, audio_pattern);
                // Audio files hide the play icon and load no thumbnail, so the ImageView keeps its
                // layout or previous content.
                if (!audios.isEmpty()) {
                    holder.playIcon.setVisibility(View.GONE);
                } else {
                    String image_pattern = "((\\.jpg|\\.png|\\.gif|\\.jpeg|\\.bmp)$)";

                    String images = ShareUtils.findGroup(model.path, image_pattern);

                    // Paths matching none of the three lists change nothing in the holder but
                    // still get the listeners below.
                    if (!images.isEmpty()) {
                        holder.playIcon.setVisibility(View.GONE);
                        Glide.with(activity).load(model.path).apply(new RequestOptions().optionalTransform(new ImageTransformation()))
                                .into(holder.thumbnail);
                    }
                }
            }

            // Each listener receives this adapter and the bound model; the share button uses the
            // ActionClickListener imported from app.listeners2, not the one in this package.
            holder.whatsappButton.setOnClickListener(new WhatsappClickListener(this,model));

            holder.shareButton.setOnClickListener(new ActionClickListener(this,model,1));

            holder.saveButton.setOnClickListener(new DispatchingClickListener(this,model,0));

            holder.thumbnail.setOnClickListener(new PurchaseClickListener(this,model,0));

        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StatusViewHolder(ItemInflater.inflate(viewGroup, R.layout.item_status, viewGroup, false));
    }


    @Override
    public final int getItemCount() {
        return this.statuses.size();
    }


    /**
     * Copies the model's media to <app_name>/<folder_status_saver>/<model.name> under DCIM on
     * Android 11 and later, or under the external storage root before that, then shows a toast for
     * success or failure. For app_name "Saver", folder "Status" and name "a.jpg", the Android 11
     * target is DCIM/Saver/Status/a.jpg.
     */
    public static void saveMedia(StatusAdapter adapter, DataModel model) {
        if (BuildVersions.isAndroid11OrLater()) {
            try{
                //This code for saving media file

                String sourcePath,destinationPath;

                // On this branch the model path is treated as a URI string and read through the
                // content resolver, not opened as a file path.
                sourcePath = model.path;
                destinationPath = adapter.activity.getResources().getString(R.string.folder_status_saver);
                String folderName = adapter.activity.getResources().getString(com.inmobi.ads.R.string.app_name);
                destinationPath = String.valueOf(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM)) + File.separator + folderName + File.separator + destinationPath;
                Log.e("TAG", "onClick: " + destinationPath);
                // mkdirs also creates the app-name parent under DCIM when it is missing.
                if (!new File(destinationPath).exists()) {
                    Log.e("TAG", "onClick: " + new File(destinationPath).mkdirs());
                }
                Uri read_file = Uri.parse(sourcePath);
                File destination_file = new File(destinationPath+ File.separator+model.name);
                Log.e("TAG", "onClick: file name "+destination_file.getName() );

                // Both streams are closed when the copy ends or fails.
                try (InputStream ins1 = adapter.activity.getContentResolver().openInputStream(read_file);
                     FileOutputStream out1 = new FileOutputStream(destination_file)) {
                    // FileUtils.copy exists only from API level 29, so the call is guarded by this
                    // check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        FileUtils.copy(ins1, out1);
                    }
                }
                // Reached only after both streams closed without an exception; any exception from
                // opening, copying or closing goes to the catch and shows the failure toast
                // instead.
                Toast.makeText(adapter.activity, "Saved successfully!", Toast.LENGTH_LONG).show();




            }catch (Exception e){
                Log.e("TAG", "onClick: "+e);
                Toast.makeText(adapter.activity, "Sorry we can't save file, try with other file.", Toast.LENGTH_LONG).show();


            }

        } else {
            //This code for saving media file

                File source = new File(model.path);
                String destinationPath;
                // Before Android 11 the model path must name an existing regular file; anything
                // else stops here with the failure toast, and no folder is made.
                if (!source.isFile()) {
                    Toast.makeText(adapter.activity, "Sorry we can't save file, try with other file.", Toast.LENGTH_LONG).show();
                    return;
                }

                destinationPath = adapter.activity.getResources().getString(R.string.folder_status_saver);
                String folderName = adapter.activity.getResources().getString(com.inmobi.ads.R.string.app_name);
                // The folder is made here when missing, as in the Android 11 branch.
                destinationPath = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + folderName+File.separator+destinationPath;
                // The mkdirs result is ignored; if the folder cannot be made, opening the output
                // stream throws and the catch reports the failure.
                new File(destinationPath).mkdirs();

                FileInputStream src = null;
                FileOutputStream dst = null;
                try {
                    src = new FileInputStream(source);
                    // Wrapping model.name in a File adds nothing, since concatenation uses its
                    // path string, so the target is destinationPath/model.name; an existing file
                    // of that name is overwritten.
                    dst = new FileOutputStream(new File(destinationPath+ File.separator+new File(model.name)));
                    FileChannel srcChannel = src.getChannel();
                    FileChannel dstChannel = dst.getChannel();
                    srcChannel.transferTo(0, srcChannel.size(), dstChannel);

                    Toast.makeText(adapter.activity, "Saved successfully!", Toast.LENGTH_LONG).show();




                } catch (Exception e) {
                    Log.e("TAG", "Failed copy", e);
                    Toast.makeText(adapter.activity, "Sorry we can't move file.try with other file.", Toast.LENGTH_LONG).show();



                } finally {
                    // Each stream is closed in its own try, so a failure closing the input still
                    // lets the output close; a stream that was never opened stays null and is
                    // skipped.
                    if (src != null) {
                        try {
                            src.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (dst != null) {
                        try {
                            dst.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

        }

}
