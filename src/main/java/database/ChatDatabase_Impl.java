/*
 * Gives Room the concrete ChatDatabase: an open helper that creates the User and Message tables,
 * checks on each open that their columns still match the entities, and relays open events to
 * builder callbacks; an invalidation tracker over both tables; a way to empty them; and one lazily
 * made DAO of each kind, built under a lock only on first use.
 */
package database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * ChatDatabase as Room generates it; Room finds this class by its name (ChatDatabase + "_Impl").
 */
public final class ChatDatabase_Impl extends ChatDatabase {

    /**
     * volatile, so the lock-free check in userDao sees a fully built DAO.
     */
    private volatile UserDao userDao;

    private volatile MessageDao messageDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 and the hash string passed at the end must match the @Database version and the
        // hash written into room_master_table; Room compares them on open to detect a changed
        // schema.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The DAOs bind id 0 through nullif(?, 0), so AUTOINCREMENT assigns keys to new
                // rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `image` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `text` TEXT, `time` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room keeps the schema hash in this single fixed row and reads it back on later
                // opens.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac33f3417da0bee5bc6c0e7ce6680f9e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `User`");
                db.execSQL("DROP TABLE IF EXISTS `Message`");
                // mCallbacks holds any callbacks added on the database builder and is null when
                // none were.
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open handle is stored first; the invalidation tracker then sets up its
                // bookkeeping on it, and only after that do builder callbacks see the database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected shape of User: column name, SQL type, NOT NULL flag and primary-key
                // position (1 for id, 0 elsewhere), with no foreign keys or indices.
                HashMap<String, TableInfo.Column> userColumns = new HashMap<>(3);
                userColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                userColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                userColumns.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo userInfo = new TableInfo("User", userColumns, new HashSet<>(0), new HashSet<>(0));
                // Compared with the live table; any difference, such as a missing image column,
                // returns an invalid result naming both shapes, and Room refuses to open the
                // database.
                TableInfo userExisting = TableInfo.read(db, "User");
                if (!userInfo.equals(userExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "User(database.UserChat).\n Expected:\n" + userInfo + "\n Found:\n" + userExisting);
                }
                HashMap<String, TableInfo.Column> messageColumns = new HashMap<>(4);
                messageColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // NOT NULL because the entity field is an int, unlike the String columns.
                messageColumns.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                messageColumns.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                messageColumns.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo messageInfo = new TableInfo("Message", messageColumns, new HashSet<>(0), new HashSet<>(0));
                TableInfo messageExisting = TableInfo.read(db, "Message");
                if (!messageInfo.equals(messageExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "Message(database.Message).\n Expected:\n" + messageInfo + "\n Found:\n" + messageExisting);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ac33f3417da0bee5bc6c0e7ce6680f9e");
        // The file name and the helper factory both come from the builder configuration, here the
        // name "chat_recover.db".
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views; observers of User or Message are notified when writes through
        // Room touch them.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "User", "Message");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so a failure leaves neither table emptied.
            super.beginTransaction();
            db.execSQL("DELETE FROM `User`");
            db.execSQL("DELETE FROM `Message`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, the checkpoint moves write-ahead log pages into the file
            // and VACUUM shrinks it; VACUUM is skipped while an outer transaction stays open,
            // since SQLite forbids it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public UserDao userDao() {
        // Double-checked locking: the fast path reads the volatile field, and the synchronized
        // block ensures only one UserDaoImpl is made.
        if (userDao != null) {
            return userDao;
        }
        synchronized (this) {
            if (userDao == null) {
                userDao = new UserDaoImpl(this);
            }
            return userDao;
        }
    }

    @Override
    public MessageDao messageDao() {
        // Same pattern as userDao, for messages.
        if (messageDao != null) {
            return messageDao;
        }
        synchronized (this) {
            if (messageDao == null) {
                messageDao = new MessageDaoImpl(this);
            }
            return messageDao;
        }
    }
}
