package model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the reply statistics: a sender, the last reply sent to them, how many replies they
 * got and the incoming messages that were answered. Stored as JSON in StaticsReplyList.
 */
public class ReplyRule {
    public String person;
    public String sendMessage;
    public int counter;
    public List<String> messages;

    /**
     * messages starts empty, never null, so entries can be added at once. person and sendMessage
     * stay null.
     */
    public ReplyRule() {
        this.messages = new ArrayList<>();
    }

    public ReplyRule(String person) {
        this();
        this.person = person;
    }
}
