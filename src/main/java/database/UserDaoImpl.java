/*
 * Implements the sender lookup and insert for the User table on the shared database and keeps a
 * delete-by-id statement ready; inserts run in a transaction and return the assigned row id.
 */
package database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * UserDao written the way Room generates it; the chat screens use db and deletionAdapter directly.
 */
public final class UserDaoImpl implements UserDao {

    public final RoomDatabase db;

    public final EntityInsertionAdapter<UserChat> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<UserChat> deletionAdapter;

    public UserDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<UserChat>(db) {
            @Override
            public String createQuery() {
                // As for messages, nullif(?, 0) lets a new user with id 0 get an AUTOINCREMENT
                // key.
                return "INSERT OR ABORT INTO `User` (`id`,`name`,`image`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserChat value) {
                stmt.bindLong(1, value.id);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                if (value.image == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.image);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<UserChat>(db) {
            @Override
            public String createQuery() {
                // Only id is bound, so a UserChat needs just its id set to be deleted.
                return "DELETE FROM `User` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserChat value) {
                stmt.bindLong(1, value.id);
            }
        };
    }

    @Override
    public UserChat findByName(String name) {
        // acquire takes a pooled query with one argument slot; release in the finally returns it
        // to the pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM User WHERE name = ? LIMIT 1", 1);
        // A null name binds NULL, and name = NULL is never true in SQL, so the lookup then returns
        // null.
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Columns are found by name, so a missing column throws instead of reading the wrong
            // one.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            UserChat user = null;
            // No row leaves user null, so callers must check it; with duplicate names, LIMIT 1
            // without ORDER BY returns whichever row SQLite yields first.
            if (cursor.moveToFirst()) {
                user = new UserChat();
                user.id = cursor.getInt(idIndex);
                user.name = cursor.getString(nameIndex);
                user.image = cursor.getString(imageIndex);
            }
            return user;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public long insert(UserChat user) {
        db.assertNotSuspendingTransaction();
        // Same commit-or-roll-back transaction as the message insert.
        db.beginTransaction();
        try {
            long id = insertionAdapter.insertAndReturnId(user);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }
}
