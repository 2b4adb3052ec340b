package com.obvotec.status.saver.a1_status_saver;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obvotec.status.saver.R;

import app.permission.BuildVersions;
import app.statussaver.LastModifiedComparator;
import app.statussaver.NoFilesClickListener;
import app.statussaver.ShareUtils;
import app.statussaver.StatusAdapter;
import app.statussaver.TabSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The statuses tab: lists the messenger's status images and videos in two tabs. On Android 11 and
 * later they come from the document tree picked in StatusSaver (prefs "myprefs",
 * "uri_status_saver"); before that from the .Statuses folder itself.
 */
public class StatusFragment extends Fragment {
    /**
     * Both patterns are anchored with $, so only the final extension counts: "a.jpg" is an image,
     * while "a.jpg.nomedia" matches neither.
     */
    public static final String IMAGE_PATTERN = "((\\.jpg|\\.png|\\.gif|\\.jpeg|\\.bmp)$)";
    public static final String VIDEO_PATTERN = "((\\.mp4|\\.3gp|\\.mkv|\\.webm|\\.mov)$)";

    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    public TabLayout tabLayout;
    public TabSelectedListener tabSelectedListener;
    public View noFilesLayout;

    public ArrayList<DataModel> imageList = new ArrayList<>();
    public ArrayList<DataModel> videoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_status, container, false);

        noFilesLayout = root.findViewById(R.id.noFilesLayout);
        noFilesLayout.setOnClickListener(new NoFilesClickListener(this, 0));

        tabLayout = root.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Image"));
        tabLayout.addTab(tabLayout.newTab().setText("Video"));

        recyclerView = root.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));

        tabSelectedListener = new TabSelectedListener(this, recyclerView);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        return root;
    }

    /**
     * Reloads on every resume, so a folder picked in StatusSaver (its result arrives before this)
     * and statuses added in the meantime show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        imageList.clear();
        videoList.clear();

        if (BuildVersions.isAndroid11OrLater()) {
            // The empty default means no folder has been picked yet; both lists then stay empty.
            String treeUri = requireActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE).getString("uri_status_saver", "");
            if (!treeUri.isEmpty()) {
                // fromTreeUri can return null, which is checked before listing.
                DocumentFile tree = DocumentFile.fromTreeUri(requireContext(), Uri.parse(treeUri));
                if (tree != null) {
                    // Files from the tree are kept in the order listFiles returns them; only the
                    // older branch sorts.
                    for (DocumentFile file : tree.listFiles()) {
                        if (!file.isDirectory()) {
                            addStatus(file.getUri().toString(), file.getName());
                        }
                    }
                }
            }
        } else {
            // The older location is tried first, then the one under Android/media; if neither
            // exists, listFiles returns null and both lists stay empty.
            File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
            if (!folder.exists()) {
                folder = new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
            }
            File[] files = folder.listFiles();
            if (files != null) {
                Arrays.sort(files, new LastModifiedComparator());
                for (File file : files) {
                    if (file.isFile()) {
                        addStatus(file.getAbsolutePath(), file.getName());
                    }
                }
            }
        }

        // Shows the list of the tab that is selected, the same way a tab switch does.
        tabSelectedListener.onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
    }

    /** Sorts one file into the image or video list by its name; anything else (.nomedia) is skipped. */
    public final void addStatus(String path, String name) {
        // DocumentFile.getName can return null; such a file is skipped.
        if (name == null) {
            return;
        }
        // The image pattern is checked first; because both are anchored at the end of the name, a
        // name can match only one of them.
        if (!ShareUtils.findGroup(name, IMAGE_PATTERN).isEmpty()) {
            imageList.add(new DataModel(path, name));
        } else if (!ShareUtils.findGroup(name, VIDEO_PATTERN).isEmpty()) {
            videoList.add(new DataModel(path, name));
        }
    }
}
