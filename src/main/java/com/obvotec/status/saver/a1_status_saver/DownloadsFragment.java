package com.obvotec.status.saver.a1_status_saver;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obvotec.status.saver.R;

import app.permission.BuildVersions;
import app.statussaver.DownloadsAdapter;
import app.statussaver.DownloadsTabListener;
import app.statussaver.LastModifiedComparator;
import app.statussaver.NoFilesClickListener;
import app.statussaver.ShareUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The downloads tab: lists the statuses saved into the folder that StatusSaver creates and
 * StatusAdapter saves into, images and videos in two tabs.
 */
public class DownloadsFragment extends Fragment {
    public RecyclerView recyclerView;
    public DownloadsAdapter adapter;
    public TabLayout tabLayout;
    public DownloadsTabListener tabListener;
    public View emptyView;

    public ArrayList<DataModel> images = new ArrayList<>();
    public ArrayList<DataModel> videos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_downloads, container, false);

        emptyView = root.findViewById(R.id.emptyView);
        emptyView.setOnClickListener(new NoFilesClickListener(this, 0));

        tabLayout = root.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Images"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));

        recyclerView = root.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));

        tabListener = new DownloadsTabListener(this, recyclerView);
        tabLayout.addOnTabSelectedListener(tabListener);
        return root;
    }

    /** The save folder, as StatusSaver.createStatusFolder and StatusAdapter.saveMedia build it. */
    public final File saveFolder() {
        // The folder is app_name/folder_status_saver; changing either string resource moves the
        // folder, and files saved earlier no longer show.
        String folder = getResources().getString(R.string.app_name) + File.separator + getResources().getString(R.string.folder_status_saver);
        // On Android 11 and later the folder sits under public DCIM, before that under the storage
        // root.
        if (BuildVersions.isAndroid11OrLater()) {
            return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        }
        return new File(Environment.getExternalStorageDirectory(), folder);
    }

    /** Reloads on every resume, so files saved in the statuses tab show up. */
    @Override
    public void onResume() {
        super.onResume();
        // Both lists are cleared first, so repeated resumes never add the same file twice.
        images.clear();
        videos.clear();

        // listFiles returns null when the folder is missing or unreadable; both lists then stay
        // empty.
        File[] files = saveFolder().listFiles();
        if (files != null) {
            // Sorting happens before the split, so images and videos each keep the comparator's
            // order.
            Arrays.sort(files, new LastModifiedComparator());
            for (File file : files) {
                // Subfolders are skipped.
                if (!file.isFile()) {
                    continue;
                }
                // On Android 11 and later ShareUtils reads every path as a URI, so the file is
                // handed on as this app's FileProvider URI; before that as the plain path.
                String path = BuildVersions.isAndroid11OrLater()
                        ? FileProvider.getUriForFile(requireContext(), "com.obvotec.status.saver.provider", file).toString()
                        : file.getAbsolutePath();
                // A file whose name ends in neither an image nor a video extension, e.g.
                // ".nomedia", lands in no list.
                if (!ShareUtils.findGroup(file.getName(), StatusFragment.IMAGE_PATTERN).isEmpty()) {
                    images.add(new DataModel(path, file.getName()));
                } else if (!ShareUtils.findGroup(file.getName(), StatusFragment.VIDEO_PATTERN).isEmpty()) {
                    videos.add(new DataModel(path, file.getName()));
                }
            }
        }

        // Shows the list of the tab that is selected, the same way a tab switch does.
        tabListener.onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
    }
}
