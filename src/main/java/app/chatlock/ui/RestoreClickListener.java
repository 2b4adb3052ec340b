/*
 * List dialog handler that restores the lock database from the backup file the user picked. The
 * clicked position is used as an index into the given file array, so the array must list files in
 * the same order as the dialog's items.
 */
package app.chatlock.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

 public final class RestoreClickListener implements DialogInterface.OnClickListener
{
    public final ActivityHolder holder;
    public final LockDatabaseHelper helper;
    public final File[] backups;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
         try
         {
             // importDatabase catches its own copy failures and shows a toast. So this catch
             // mostly sees an index outside the array or a null entry.
             helper.importDatabase(backups[which].getPath());
         }
         catch (Exception e)
         {
             Toast.makeText(holder.activity, "Unable to restore. Retry", Toast.LENGTH_SHORT).show();
         }
    }

    public RestoreClickListener(ActivityHolder holder, LockDatabaseHelper helper, File[] backups)
    {
        this.holder = holder;
        this.helper = helper;
        this.backups = backups;
    }
}
