/*
 * Keeps process-wide lists in static fields: reply rules, custom replies, selected contact names
 * and two untyped lists. Every caller shares the same instances until the process ends.
 */
package com.obvotec.status.saver.a3_auto_responder;

import java.util.ArrayList;
import java.util.List;

public final class AutoReplyStore {

    public static List<model.ReplyRule> userEntries = new ArrayList<>();
    public static List<model.CustomReply> userHolders = new ArrayList<>();
    public static List<String> selectedContacts = new ArrayList<>();
    /**
     * Raw lists accept any object, so readers must cast each element themselves.
     */
    public static ArrayList staticReplies = new ArrayList<>();
    public static ArrayList contacts = new ArrayList<>();
}
