/*
 * Opens the Room database "chat_recover.db" on first use and returns that one wrapper to every
 * later getInstance caller.
 */
package database;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one ChatDatabase of the process, built on first use.
 */
public final class AppDatabase {

    public static AppDatabase instance;

    public final ChatDatabase database;

    private AppDatabase(Context context) {
        database = Room.databaseBuilder(context, ChatDatabase.class, "chat_recover.db").build();
    }

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // Passing the application context keeps a short-lived activity from being held by the
            // process-wide instance.
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }
}
