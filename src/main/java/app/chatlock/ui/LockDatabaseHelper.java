/*
 * SQLite helper for lock.db at schema version 1, which holds a single chats table with id,
 * username, two lock flags and a walocker text column. getChats reads every row into ChatItem
 * objects. updateChat writes one item back, matched by id. importDatabase overwrites the database
 * file on disk with another file's bytes. BackupClickListener copies the same file outward, using
 * the context kept here.
 */
package app.chatlock.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

 public final class LockDatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Used for database path lookups and toasts, both here and by BackupClickListener.
     */
    public final Context context;

    @SuppressLint("Range")
    public final List<ChatItem> getChats()
    {
        List<ChatItem> chats = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // Columns are looked up by name below, so their order in the table does not matter.
        Cursor cursor = db.rawQuery("SELECT  * FROM chats", null);
        // moveToFirst returns false on an empty table, so the method returns an empty list, not
        // null.
        if (cursor.moveToFirst())
        {
            do
            {
                ChatItem chat = new ChatItem();
                chat.id =   cursor.getInt(cursor.getColumnIndex("id"));
                // The walocker column holds the value exposed as the item's password.
                chat.password = cursor.getString(cursor.getColumnIndex("walocker"));
                chat.username = cursor.getString(cursor.getColumnIndex("username"));
                chat.isLock = cursor.getInt(cursor.getColumnIndex("isLock"));
                chat.checkLock =  cursor.getInt(cursor.getColumnIndex("checkLock"));
                chats.add(chat);
            } while (cursor.moveToNext());
        }
        // The database is closed after each read, so every call reopens it through
        // getWritableDatabase.
        db.close();
        cursor.close();
        return chats;
    }

    // Replaces the lock database with the file at the given path.
    public final void importDatabase(String dbPath)
    {
        String dbName = "lock";
        // Target is the database file inside the app's databases directory, the same file this
        // helper opens.
        String dbPath2 = context.getDatabasePath(dbName + ".db").toString();
        File newDb = new File(dbPath);
        // Any exception while opening, reading or writing is caught below and reported with a
        // toast, so callers never see it thrown.
        try (FileInputStream iStream = new FileInputStream(newDb);
             OutputStream oStream = new FileOutputStream(dbPath2))
        {
            byte[] buffer = new byte[1024];
            int length;
            // Same 1024-byte copy loop as the backup, and it stops at end of file.
            while ((length = iStream.read(buffer)) > 0)
                oStream.write(buffer, 0, length);
            oStream.flush();
            oStream.close();
            iStream.close();
            Toast.makeText(context, "Import Completed", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            Toast.makeText(context, "Unable to import database. Retry", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Returns the number of rows changed. Because id is the primary key, the result is 1 when that
     * id exists and 0 when it does not.
     */
    public final int updateChat(ChatItem chatItem)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id is written back with the same value it is matched on, so the key never changes.
        values.put("id" , chatItem.id);
        values.put("username", chatItem.username);
        values.put("walocker", chatItem.password);
        values.put("isLock", chatItem.isLock);
        values.put("checkLock", chatItem.checkLock);
        return db.update("chats", values, "id = ?", new String[] { String.valueOf(chatItem.id)});
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Any version change drops the table and all its rows, then recreates it with the same
        // schema as onCreate.
        db.execSQL("DROP TABLE IF EXISTS chats");
        db.execSQL("CREATE TABLE chats(id INTEGER PRIMARY KEY AUTOINCREMENT,username TEXT,isLock INTEGER,checkLock INTEGER,walocker TEXT)");
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
         // Column names must stay in step with those read in getChats and written in updateChat.
         db.execSQL("CREATE TABLE chats(id INTEGER PRIMARY KEY AUTOINCREMENT,username TEXT,isLock INTEGER,checkLock INTEGER,walocker TEXT)");
    }

    public LockDatabaseHelper(Context context)
    {
        // Version 1. Raising it triggers onUpgrade, which discards every stored chat.
        super(context, "lock.db", null, 1);
        this.context = context;
    }
}
