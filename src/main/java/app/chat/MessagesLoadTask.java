/*
 * Loads, on a background thread, only the Message rows whose userId equals the id given to the
 * constructor. On the main thread it puts them in a MessageAdapter, labelled with the view's
 * userName, on the view's messages list. When no row matches, noFilesText is shown; otherwise it
 * is hidden.
 */
package app.chat;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.obvotec.status.saver.a4_recover_chats.MessageView;

import database.AppDatabase;
import database.Message;
import database.MessageDaoImpl;

import java.util.ArrayList;
import java.util.List;

public final class MessagesLoadTask extends AsyncTask<Void, Void, List<Message>> {

    public final MessageView view;
    public final int userId;

    public MessagesLoadTask(MessageView view, int id) {
        this.view = view;
        this.userId = id;
    }

    @Override
    public final List<Message> doInBackground(Void ... voids) {
        MessageDaoImpl messageDao = (MessageDaoImpl) AppDatabase.getInstance(view.getApplicationContext()).database.messageDao();
        // The query has one placeholder, so it is acquired with room for one argument, which is
        // bound below at index 1 because SQLite counts arguments from one.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Message WHERE userId=?", 1);
        query.bindLong(1, userId);
        messageDao.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(messageDao.db, query, false, null);
        List<Message> messages;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            messages = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The constructor takes userId, text and time, and the row id is set afterwards
                // because it is not a constructor argument.
                Message message = new Message(cursor.getInt(userIdIndex), cursor.getString(textIndex),
                        cursor.getString(timeIndex));
                message.id = cursor.getInt(idIndex);
                messages.add(message);
            }
        } finally {
            // Both releases sit in the finally block, so a failing row read still closes the
            // cursor and returns the query to the pool.
            cursor.close();
            query.release();
        }
        return messages;
    }

    @Override
    public final void onPostExecute(List<Message> result) {
        super.onPostExecute(result);
        MessageAdapter adapter = new MessageAdapter(view, result, view.userName);
        view.messagesView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            view.noFilesText.setVisibility(View.VISIBLE);
        } else view.noFilesText.setVisibility(View.GONE);
    }
}
