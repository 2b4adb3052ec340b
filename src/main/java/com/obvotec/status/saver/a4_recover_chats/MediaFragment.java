/*
 * Lists the recovered images, videos and audio files in a two-column grid with Image, Video and
 * Audio tabs. onCreateView builds the three folder paths, which match those ChatRecover creates.
 * onResume reloads each list from RecoveryFolder, reattaches the tab listener, selects the first
 * tab and shows the list for the selected tab. showMediaList swaps in a new MediaAdapter for the
 * given list and shows the empty-state layout when the list has no items.
 */
package com.obvotec.status.saver.a4_recover_chats;

import app.statussaver.NoFilesClickListener;
import app.permission.BuildVersions;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obvotec.status.saver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import media.MediaAdapter;
import media.MediaTabListener;
import media.RecoveryFolder;

public class MediaFragment extends Fragment {
    public RecyclerView recyclerView;
    public MediaAdapter mediaAdapter;
    public TabLayout tabLayout;
    public LinearLayout noFilesLayout;
    public String baseStoragePath, folderName, imagesPath, videosPath, audiosPath;

    public static final int DEFAULT_TAB_INDEX = 0;

    public ArrayList<MediaFile> imageList = new ArrayList<>();
    public ArrayList<MediaFile> audioList = new ArrayList<>();
    public ArrayList<MediaFile> videoList = new ArrayList<>();


    /**
     * Builds a fresh adapter on each call rather than updating the old one, then shows
     * noFilesLayout when the list is empty and hides it otherwise.
     */
    public final void showMediaList(ArrayList<MediaFile> list) {
        mediaAdapter = new MediaAdapter(requireContext(), list);
        recyclerView.setAdapter(mediaAdapter);
        mediaAdapter.notifyDataSetChanged();

        if (mediaAdapter.getItemCount() == 0) {
            noFilesLayout.setVisibility(View.VISIBLE);
        } else {
            noFilesLayout.setVisibility(View.GONE);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_media, container, false);

        noFilesLayout = root.findViewById(R.id.noFilesLayout);
        noFilesLayout.setOnClickListener(new NoFilesClickListener(this, 1));

        tabLayout = root.findViewById(R.id.tabLayout);

        // The order tabs are added in sets the indexes onResume relies on: 0 Image, 1 Video, 2
        // Audio.
        tabLayout.addTab(tabLayout.newTab().setText("Image"));
        tabLayout.addTab(tabLayout.newTab().setText("Video"));
        tabLayout.addTab(tabLayout.newTab().setText("Audio"));
        recyclerView = root.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));

        // The relative folder <app_name>/<folder_recover_chats> is shared by all three paths.
        folderName = getResources().getString(R.string.app_name) + File.separator + getResources().getString(R.string.folder_recover_chats);

        // On Android 11 and later, images and videos are read under DCIM and audios under Music;
        // earlier versions use the storage root for all three, as in
        // ChatRecover.createMediaDirectories.
        if (BuildVersions.isAndroid11OrLater()) {
            baseStoragePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + folderName;
        } else {
            baseStoragePath = Environment.getExternalStorageDirectory() + File.separator + folderName;
        }

        String baseAppPath;
        if (BuildVersions.isAndroid11OrLater()) {
            baseAppPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator + folderName;
        } else {
            baseAppPath = Environment.getExternalStorageDirectory() + File.separator + folderName;
        }

        imagesPath = baseStoragePath + "/images";
        videosPath = baseStoragePath + "/videos";
        audiosPath = baseAppPath + "/audios";

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        audioList.clear();
        videoList.clear();
        imageList.clear();

        // The lists are rebuilt on every resume, so files added while the screen was away show up
        // when it returns.
        audioList = RecoveryFolder.getFiles(audiosPath, "audio");
        videoList = RecoveryFolder.getFiles(videosPath, "video");
        imageList = RecoveryFolder.getFiles(imagesPath, "image");

        Log.e("TAG", "loadMedia: " + audioList.toString() + "\n" + videoList.toString() + "'\n" + imageList.toString());

        // The previous resume's listener is removed first, so one listener serves the tabs.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new MediaTabListener(this));
        // Always starts on the Image tab after a resume, whichever tab was open before.
        tabLayout.selectTab(tabLayout.getTabAt(DEFAULT_TAB_INDEX), true);

        // With tab 0 just selected, the image branch is the one taken here; the video and audio
        // branches follow the same index order.
        if (Objects.requireNonNull(tabLayout.getTabAt(0)).isSelected()) {
            showMediaList(imageList);
        } else if (Objects.requireNonNull(tabLayout.getTabAt(1)).isSelected()) {
            showMediaList(videoList);
        } else if (Objects.requireNonNull(tabLayout.getTabAt(2)).isSelected()) {
            showMediaList(audioList);
        }
    }
}
