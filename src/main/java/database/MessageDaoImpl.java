/*
 * Inserts Message rows through a prepared statement inside a transaction on the shared database
 * and returns the row id SQLite assigns.
 */
package database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * MessageDao written the way Room generates it; MessagesLoadTask queries through db directly.
 */
public final class MessageDaoImpl implements MessageDao {

    public final RoomDatabase db;

    public final EntityInsertionAdapter<Message> insertionAdapter;

    public MessageDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<Message>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an unset id of 0 into NULL so SQLite assigns the next key; OR
                // ABORT makes a clashing id fail the insert.
                return "INSERT OR ABORT INTO `Message` (`id`,`userId`,`text`,`time`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Message value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.userId);
                // Null strings go through bindNull, since bindString rejects null.
                if (value.text == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.text);
                }
                if (value.time == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.time);
                }
            }
        };
    }

    @Override
    public long insert(Message message) {
        db.assertNotSuspendingTransaction();
        // The transaction commits only after setTransactionSuccessful; an exception skips that
        // call, so endTransaction rolls the insert back.
        db.beginTransaction();
        try {
            long id = insertionAdapter.insertAndReturnId(message);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }
}
