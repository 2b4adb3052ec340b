/*
 * Inserts one Message and returns its new row id.
 */
package database;

import androidx.room.Dao;
import androidx.room.Insert;

@Dao
public interface MessageDao {

    @Insert
    long insert(Message message);
}
