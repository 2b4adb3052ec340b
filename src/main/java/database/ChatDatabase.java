package database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The recovered chats: senders in User, their messages in Message.
 */
@Database(entities = {UserChat.class, Message.class}, version = 1, exportSchema = false)
public abstract class ChatDatabase extends RoomDatabase {

    // Room supplies the implementation in ChatDatabase_Impl. The version is 1, and any change to
    // UserChat or Message must match its schema check.
    public abstract UserDao userDao();

    public abstract MessageDao messageDao();
}
