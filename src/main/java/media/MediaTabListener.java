/*
 * Switches the media fragment between its three lists as tabs are selected: position 0 shows
 * imageList, 1 shows videoList and 2 shows audioList, each through showMediaList. Any other
 * position does nothing, and unselecting or reselecting a tab leaves the shown list as it is.
 */
package media;

import com.google.android.material.tabs.TabLayout;
import com.obvotec.status.saver.a4_recover_chats.MediaFragment;

/**
 * Shows the list of the selected tab: 0 images, 1 videos, 2 audio.
 */
public final class MediaTabListener implements TabLayout.OnTabSelectedListener {
    public final MediaFragment fragment;

    public MediaTabListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            fragment.showMediaList(fragment.imageList);
        } else if (tab.getPosition() == 1) {
            fragment.showMediaList(fragment.videoList);
        } else if (tab.getPosition() == 2) {
            fragment.showMediaList(fragment.audioList);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
