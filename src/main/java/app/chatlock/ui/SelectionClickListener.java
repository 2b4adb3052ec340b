package app.chatlock.ui;

/**
 * Hands GestureTouchListener the chat list whose selection its taps and long presses change.
 */
public final class SelectionClickListener implements GestureTouchListener.OnItemClickListener {
    public final ChatListFragment fragment;

    public SelectionClickListener(ChatListFragment fragment) {
        this.fragment = fragment;
    }
}
