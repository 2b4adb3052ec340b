package database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One sender whose messages were stored from the messenger's notifications (table User).
 */
@Entity(tableName = "User")
public class UserChat {

    /**
     * 0 until inserted, then the id the database assigned.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * findByName looks senders up by this value, and nothing keeps names unique.
     */
    public String name;

    public String image;
}
