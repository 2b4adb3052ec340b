/*
 * Switches the downloads list between images and videos when a tab is selected: position 0 shows
 * the fragment's image list and position 1 its video list. Each selection builds a new
 * DownloadsAdapter over the chosen list, stores it back on the fragment and attaches it to the
 * RecyclerView. The fragment's empty view is shown when the chosen list has no items and hidden
 * otherwise.
 */
package app.statussaver;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obvotec.status.saver.a1_status_saver.DownloadsFragment;

public final class DownloadsTabListener implements TabLayout.OnTabSelectedListener {
    public final DownloadsFragment fragment;
    public final RecyclerView recyclerView;

    public DownloadsTabListener(DownloadsFragment downloadsFragment, RecyclerView listView) {
        fragment = downloadsFragment;
        recyclerView = listView;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions other than 0 and 1 leave the list, adapter and empty view unchanged.
        if (tab.getPosition() == 0) {
            if (fragment.images.size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }

            fragment.adapter = new DownloadsAdapter(fragment.getActivity(), fragment.images);
            recyclerView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
        } else if (tab.getPosition() == 1) {
            if (fragment.videos.size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }

            fragment.adapter = new DownloadsAdapter(fragment.getActivity(), fragment.videos);
            recyclerView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
