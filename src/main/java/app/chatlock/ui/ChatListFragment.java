/*
 * Lists the stored chats from LockDatabaseHelper and lets the user select several and delete them.
 * The rows live in the static allChats list, which the adapter holds by reference. reloadChats
 * refills that list in place after deletes and on each resume. Selection runs inside a contextual
 * ActionMode. toggleSelection adds or removes chat ids, shares the list with the adapter and ends
 * the mode when it empties. onDestroyActionMode then clears everything. Deleting goes through a
 * confirmation dialog whose Delete button is DialogActionListener kind 0.
 */
package app.chatlock.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.status.saver.R;

import java.util.ArrayList;
import java.util.List;

public class ChatListFragment extends Fragment implements ActionMode.Callback {

    /**
     * Static, so every instance of this fragment shares one list; it is cleared and refilled,
     * never replaced, so the adapter's reference keeps working.
     */
    public static ArrayList allChats = new ArrayList<>();
    public RecyclerView recyclerView;
    public ChatListAdapter adapter;
    public LockDatabaseHelper dbHelper;
    /**
     * Chat ids stored as Integer; toggleSelection hands this same list to the adapter.
     */
    public ArrayList selectedIds = new ArrayList<>();
    /**
     * Non-null only while the contextual bar is shown; toggleSelection does nothing without it.
     */
    public ActionMode actionMode;
    public boolean selectionMode = false;
    public ChatClickCallback listener;
    /**
     * 1 or less gives a single-column list; a larger value gives a grid with that many columns.
     */
    public int columnCount = 1;

    /**
     * Flips the chat at this adapter position in or out of the selection. Example: with [3]
     * selected, the row with id 5 gives [3, 5] and title "2". Picking 3 and then 5 again empties
     * the list, clears the title and finishes the mode.
     */
    public final void toggleSelection(int position) {
        ChatItem selectedChat = adapter.filteredChats.get(position);
        if (selectedChat == null || actionMode == null) {
            return;
        }
        if (selectedIds.contains(selectedChat.id)) {
            // Integer.valueOf forces remove(Object); a plain int would call remove(int) and drop
            // whatever sits at that index.
            selectedIds.remove(Integer.valueOf(selectedChat.id));
        } else {
            selectedIds.add(Integer.valueOf(selectedChat.id));
        }
        if (selectedIds.size() > 0) {
            actionMode.setTitle(String.valueOf(selectedIds.size()));
        } else {
            actionMode.setTitle("");
            actionMode.finish();
        }
        // The adapter gets this same list object so the following redraw shades the right cards.
        adapter.selectedIds = selectedIds;
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void reloadChats() {
        // Refilled in place so the list the adapter already holds receives the rows.
        allChats.clear();
        allChats.addAll(dbHelper.getChats());
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // Rows are only deleted from the dialog's Delete button; Cancel closes the dialog and
            // leaves the selection and mode as they are.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Delete")
                    .setMessage("Do you want to Delete?")
                    .setPositiveButton("Delete", new DialogActionListener(this, 0))
                    .setNegativeButton("Cancel", DismissSelectionListener.INSTANCE_HOLDER)
                    .create().show();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the mode start with the delete_menu items.
        mode.getMenuInflater().inflate(R.menu.delete_menu, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Both selection lists become fresh empty ones so no card stays gray; toggleSelection
        // links them again on the next pick.
        actionMode = null;
        selectionMode = false;
        selectedIds = new ArrayList();
        adapter.selectedIds = new ArrayList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns false because the menu is not changed after creation.
        return false;
    }

    /**
     * Implemented by the host activity; the adapter calls onChatClick when a row is tapped.
     */
    public interface ChatClickCallback {
        void onChatClick();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host does not implement the callback, listener stays null and row taps do
        // nothing; the adapter keeps the value it had when onCreateView ran.
        if (context instanceof ChatClickCallback) {
            listener = (ChatClickCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the fragment's field is cleared; the adapter still holds the reference it was built
        // with.
        listener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields 0, which still picks the single-column layout.
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View root = inflater.inflate(R.layout.fragment_chat_list, container, false);
        // Only a RecyclerView root gets a layout manager, data and an adapter; any other root is
        // returned untouched.
        if (root instanceof RecyclerView) {
            Context ctx = root.getContext();
            recyclerView = (RecyclerView) root;
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(ctx, columnCount));
            }
            // The static list may still hold rows from an earlier instance, so it is emptied
            // before loading.
            allChats.clear();
            dbHelper = new LockDatabaseHelper(getActivity());
            List<ChatItem> chats = dbHelper.getChats();
            allChats.addAll(chats);
            adapter = new ChatListAdapter(listener, allChats);
            recyclerView.setAdapter(adapter);
            // Touches on rows go through GestureTouchListener to a SelectionClickListener bound to
            // this fragment.
            recyclerView.addOnItemTouchListener(new GestureTouchListener(getActivity(), recyclerView, new SelectionClickListener(this)));
        }
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database each time the screen returns, so changes made elsewhere
        // appear; on first show this repeats the load from onCreateView.
        reloadChats();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
