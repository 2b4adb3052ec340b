/*
 * Finds a sender by exact name and inserts new senders, returning the new row id.
 */
package database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface UserDao {

    @Query("SELECT * FROM User WHERE name = :name LIMIT 1")
    UserChat findByName(String name);

    @Insert
    long insert(UserChat user);
}
