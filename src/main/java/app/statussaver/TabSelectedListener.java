/*
 * Swaps the status grid between the fragment's image and video lists when the user picks a tab:
 * position 0 shows imageList, position 1 shows videoList, and other positions change nothing. Each
 * selection builds a fresh StatusAdapter and stores it in fragment.adapter, so the fragment refers
 * to the current one. The no-files layout is shown only when the chosen list is empty.
 */
package app.statussaver;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obvotec.status.saver.a1_status_saver.StatusFragment;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final StatusFragment fragment;
    public final RecyclerView recyclerView;

    public TabSelectedListener(StatusFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {

        if(tab.getPosition()==0) {

            if (fragment.imageList.size() > 0) {
                fragment.noFilesLayout.setVisibility(View.GONE);
            } else
                fragment.noFilesLayout.setVisibility(View.VISIBLE);
            fragment.adapter = new StatusAdapter(fragment.getActivity(), fragment.imageList);
            recyclerView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();

        } else if(tab.getPosition()==1) {
            if (fragment.videoList.size() > 0) {
                fragment.noFilesLayout.setVisibility(View.GONE);
            } else
                fragment.noFilesLayout.setVisibility(View.VISIBLE);
            fragment.adapter = new StatusAdapter(fragment.getActivity(), fragment.videoList);
            recyclerView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab again does not rebuild or
     * refresh the list.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

}
