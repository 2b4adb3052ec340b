/*
 * Shows chat rows in a RecyclerView and filters them by username. Each row has an initial, the
 * username and a lock checkbox. The adapter starts with filteredChats pointing at the same list as
 * chats. getFilter swaps it for a list of matching copies, or back to chats on an empty query. A
 * tick hands the row to ChatLockCheckListener, which writes through dbHelper. A tap goes to
 * MultiActionClickListener. selectedIds, set from ChatListFragment, decides which cards are drawn
 * gray.
 */
package app.chatlock.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.status.saver.R;

import java.util.ArrayList;
import java.util.List;

public final class ChatListAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The list the RecyclerView shows; getItemCount and onBindViewHolder both read it, so it has
     * to stay non-null.
     */
    public List<ChatItem> filteredChats;
    /**
     * Host callback given at construction; it may be null, and MultiActionClickListener checks for
     * that before calling it.
     */
    public final ChatListFragment.ChatClickCallback listener;
    /**
     * Taken from the parent in onCreateViewHolder and used to look up the card colors.
     */
    public Context context;
    /**
     * Kept by reference, so in-place changes made by the owner show up as long as no filter is
     * active.
     */
    public final List<ChatItem> chats;
    /**
     * Created in onCreateViewHolder, so it exists before any lock checkbox can fire;
     * ChatLockCheckListener writes through it.
     */
    public LockDatabaseHelper dbHelper;
    /**
     * Chat ids drawn as selected; ChatListFragment replaces this reference, so it is read again on
     * each bind.
     */
    public List<Integer> selectedIds;

    /**
     * Caches the four views of single_chat_item so binding does not search the layout each time.
     */
    public final class ChatViewHolder extends RecyclerView.ViewHolder {
        public CheckBox lockCheckBox;
        public TextView usernameText;
        public View root;
        public TextView dpText;
        public CardView cardView;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            dpText = itemView.findViewById(R.id.dp_text);
            usernameText = itemView.findViewById(R.id.username_text);
            lockCheckBox = itemView.findViewById(R.id.lockButton);
            cardView = itemView.findViewById(R.id.single_item);
        }
    }

    @Override
    public final Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the main thread,
        // so only publishResults changes filteredChats.
        return new Filter() {

            @Override
            public final Filter.FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null or empty query returns chats itself, not a copy, which makes
                // filteredChats and chats the same list again.
                if (constraint == null || constraint.length() == 0) {
                    results.count = chats.size();
                    results.values = chats;
                    return results;
                }
                ArrayList<ChatItem> matchedItems = new ArrayList<>();
                // Case is ignored on both sides: the query "Ann" becomes "ann" and matches the
                // username "Joanna" through "joanna".
                String keyword = constraint.toString().toLowerCase();
                for (ChatItem item : chats) {
                    if (item.username.toLowerCase().contains(keyword)) {
                        // Matches are new ChatItem objects holding id, username and both lock
                        // flags; password is not copied, and edits to a copy do not reach the item
                        // in chats.
                        ChatItem copy = new ChatItem();
                        copy.username = item.username;
                        copy.id = item.id;
                        copy.checkLock = item.checkLock;
                        copy.isLock = item.isLock;
                        matchedItems.add(copy);
                        dbHelper.updateChat(copy);
                    }
                }
                results.count = matchedItems.size();
                results.values = matchedItems;
                return results;
            }

            @Override
            @SuppressLint({"NotifyDataSetChanged"})
            public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Both branches store a List<ChatItem>, so the cast holds; the whole list is
                // redrawn because any row may have come or gone.
                filteredChats = (List<ChatItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public final int getItemCount() {
        return filteredChats.size();
    }

    @Override
    public final void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only builds ChatViewHolder, so this cast holds.
        ChatViewHolder chatHolder = (ChatViewHolder) holder;
        ChatItem item = filteredChats.get(position);
        if (item.username != null) {
            // The avatar text is the first character of the username; with a null username both
            // texts keep whatever the recycled holder showed before.
            chatHolder.dpText.setText(item.username.substring(0, 1));
        }
        if (item.username != null) {
            chatHolder.usernameText.setText(item.username);
        }
        // The previous row's listener is removed first, so a recycled holder does not write this
        // state into another chat's row. isLock 0 shows as checked.
        chatHolder.lockCheckBox.setOnCheckedChangeListener(null);
        chatHolder.lockCheckBox.setChecked(!(item.isLock > 0));
        chatHolder.lockCheckBox.setTag(item);
        // A new listener on each bind ties the box to this row's item, so a toggle updates that
        // item and its database row.
        chatHolder.lockCheckBox.setOnCheckedChangeListener(new ChatLockCheckListener(this, item));
        int chatId = item.id;
        // Selection is keyed by chat id rather than position, so it still matches the right row
        // after filtering or a reload shifts positions.
        boolean isSelected = selectedIds.contains(chatId);
        if (isSelected) {
            chatHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.gray));
        } else {
            chatHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // Kind 0 routes the tap to the adapter's listener.onChatClick when a listener is set.
        chatHolder.root.setOnClickListener(new MultiActionClickListener(this, chatHolder, 0));
    }

    @androidx.annotation.NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // Each new holder resets context and builds a fresh LockDatabaseHelper from the parent's
        // context.
        context = parent.getContext();
        dbHelper = new LockDatabaseHelper(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_chat_item, parent, false);
        return new ChatViewHolder(view);
    }

    /**
     * Both lists start as the same object, and nothing is selected.
     */
    public ChatListAdapter(ChatListFragment.ChatClickCallback listener, List<ChatItem> chats) {
        selectedIds = new ArrayList<>();
        this.listener = listener;
        this.chats = chats;
        this.filteredChats = chats;
    }
}
