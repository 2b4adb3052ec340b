/*
 * Reads every row of the User table on a background thread, building a UserChat with the id, name
 * and image of each row. Back on the main thread, it wraps that list in a UserAdapter and sets it
 * on the fragment's recycler view. The no-files layout is shown when the table is empty and hidden
 * otherwise. The fragment's context and views are used in both phases, so the fragment must still
 * be attached when the task starts and when it finishes.
 */
package app.chat;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.obvotec.status.saver.a4_recover_chats.MessageFragment;

import database.AppDatabase;
import database.UserChat;
import database.UserDaoImpl;

import java.util.ArrayList;
import java.util.List;

public final class ChatsLoadTask extends AsyncTask<Void, Void, List<UserChat>> {
    public final MessageFragment fragment;

    public ChatsLoadTask(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final List<UserChat> doInBackground(Void... voids) {
        UserDaoImpl userDao = (UserDaoImpl) AppDatabase.getInstance(fragment.context.getApplicationContext()).database.userDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM User", 0);
        userDao.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(userDao.db, query, false, null);
        List<UserChat> users;
        try {
            // Column indexes are found once before the loop, and a missing column throws instead
            // of reading the wrong field.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            users = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                UserChat user = new UserChat();
                user.id = cursor.getInt(idIndex);
                user.name = cursor.getString(nameIndex);
                user.image = cursor.getString(imageIndex);
                users.add(user);
            }
        } finally {
            // The cursor is closed and the query is returned to Room's pool even when reading a
            // row throws.
            cursor.close();
            query.release();
        }
        return users;
    }

    @Override
    public final void onPostExecute(List<UserChat> files) {
        super.onPostExecute(files);

        UserAdapter userAdapter = new UserAdapter(fragment.context, files);
        fragment.recyclerView.setAdapter(userAdapter);

        if (userAdapter.getItemCount() == 0) {
            fragment.noFilesLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.noFilesLayout.setVisibility(View.GONE);
        }
    }
}
