/*
 * Dialog button handler that copies the app's lock.db database file, byte for byte, into a backup
 * file. The backup path is a prefix, then the text typed into the input field, then ".db". For
 * example, a prefix "dir/lock_" and input "1" give "dir/lock_1.db". The helper supplies both the
 * source path and the Context used for the result toast.
 */
package app.chatlock.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class BackupClickListener implements DialogInterface.OnClickListener
{
    public final EditText input;
    public final String dbName;
    public final LockDatabaseHelper helper;

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        // Copies the lock database to the chosen backup file.
        String backupDBPath = dbName + input.getText().toString() + ".db";
        String dbPath = helper.context.getDatabasePath("lock.db").toString();
        File newDb = new File(dbPath);
        // Try-with-resources closes both streams even when a read or write throws. A missing
        // source file or an unwritable target path ends in the catch and its retry toast.
        try (FileInputStream iStream = new FileInputStream(newDb);
             OutputStream oStream = new FileOutputStream(backupDBPath))
        {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, which ends the loop. A 2500-byte file is written as
            // chunks of 1024, 1024 and 452 bytes.
            while ((length = iStream.read(buffer)) > 0)
                oStream.write(buffer, 0, length);
            oStream.flush();
            oStream.close();
            iStream.close();
            Toast.makeText(helper.context, "Backup Completed", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            Toast.makeText(helper.context, "Unable to backup database. Retry", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public BackupClickListener(EditText input, String dbName, LockDatabaseHelper helper)
    {
        this.input = input;
        this.dbName = dbName;
        this.helper = helper;
    }
}
