package model;

/**
 * One custom reply: an incoming text and the reply sent for it. Stored as JSON in the
 * MessageList preference.
 */
public class CustomReply {
    /**
     * Public and mutable; nothing here checks either text for null or empty.
     */
    public String receiveMessage;
    public String sendMessage;

    public CustomReply(String receiveMessage, String sendMessage) {
        this.receiveMessage = receiveMessage;
        this.sendMessage = sendMessage;
    }
}
