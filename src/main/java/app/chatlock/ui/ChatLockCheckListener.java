/*
 * Saves one chat's lock checkbox change, first to its ChatItem and then to that chat's row in the
 * chats table, matched by id.
 */
package app.chatlock.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CompoundButton;

public final class ChatLockCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ChatListAdapter adapter;
    public final ChatItem chat;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The in-memory item is updated too, so a later rebind shows the new state without a
        // reload.
        chat.isLock = isChecked ? 0 : 1;
        int id = chat.id;
        String username = chat.username;
        int checkLock = chat.checkLock;
        // Only the listed columns change: password is not among them and keeps its stored value,
        // while walocker is set to NULL.
        SQLiteDatabase writableDatabase = adapter.dbHelper.getWritableDatabase();
        ContentValues lockValues = new ContentValues();
        lockValues.put("id", Integer.valueOf(id));
        lockValues.put("username", username);
        lockValues.put("walocker", (String) null);
        // A checked box means the chat is unlocked
        lockValues.put("isLock", Integer.valueOf(!isChecked ? 1 : 0));
        lockValues.put("checkLock", Integer.valueOf(checkLock));
        // Example: unticking chat 7 updates the row with id 7 and sets isLock to 1.
        writableDatabase.update("chats", lockValues, "id = ?", new String[]{String.valueOf(id)});
    }

    public ChatLockCheckListener(ChatListAdapter adapter, ChatItem chat) {
        this.adapter = adapter;
        this.chat = chat;
    }
}
