package database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored message of a sender; time is the display text of when it arrived.
 */
@Entity(tableName = "Message")
public class Message {

    /**
     * Leave at 0 for a new message; the insert then assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * Refers to UserChat.id, but this is not enforced by the database.
     */
    public int userId;

    public String text;

    public String time;

    public Message(int userId, String text, String time) {
        this.userId = userId;
        this.text = text;
        this.time = time;
    }
}
