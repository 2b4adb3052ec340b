/*
 * Plain mutable record for one chat row and its lock flags.
 */
package app.chatlock.ui;

public final class ChatItem {
    public int checkLock;
    public int id;
    public int isLock;
    public String password;
    public String username;
}
