package com.obvotec.status.saver.a3_auto_responder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import com.obvotec.status.saver.a3_auto_responder.models.RemoteInputParcel;
import com.obvotec.status.saver.a4_recover_chats.MessageSaver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import model.CustomReply;
import model.ReplyRule;

/**
 * The app's notification listener. It takes the messenger's notifications and answers each one
 * that passes the auto responder's rules through the notification's own reply action.
 */
public class NotificationService extends NotificationListenerService {

    /**
     * The messenger whose notifications are answered.
     */
    public static final List<String> MESSENGER_PACKAGES = Arrays.asList("com.whatsapp");

    public PrefsManager prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new PrefsManager(this);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Only the messenger's notifications are handled.
        if (!MESSENGER_PACKAGES.contains(sbn.getPackageName())) {
            return;
        }
        // Every messenger message is kept for Recover Chats, whether auto reply is on or not.
        MessageSaver.save(this, sbn);
        autoReply(sbn);
    }

    /**
     * Replies to one messenger message when auto reply is on and the message passes the group,
     * contact, once-per-sender and schedule rules; the reply is counted for the statistics.
     */
    public void autoReply(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        // Group summaries are skipped; the messages they bundle arrive as their own notifications.
        // Stale notifications are dropped through isRecent.
        if (!prefs.getBoolean("ReplyEnable")
                || (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                || !NotificationUtils.isRecent(sbn)) {
            return;
        }
        Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        NotificationCompat.Action action = findReplyAction(notification);
        // A notification without a title, a text or a usable reply action cannot be answered, so
        // it is dropped with no reply and no statistics.
        if (title == null || text == null || action == null) {
            return;
        }
        // A group message is titled "group: sender".
        String sender = title.toString();
        // Either the system flag or a colon in the title marks a group, so a contact whose name
        // contains ':' also counts as a group.
        boolean group = extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION) || sender.contains(":");
        if (group) {
            if (!prefs.getBoolean("GroupEnable")) {
                return;
            }
            // Example: "Team: Ann" gives "Ann". Because of lastIndexOf, "A: B: Carl" gives "Carl".
            sender = sender.substring(sender.lastIndexOf(':') + 1).trim();
        }
        if (prefs.getBoolean("ContactEnable")) {
            // Names are compared exactly with the saved list. A null list blocks every reply while
            // the contact filter is on.
            List contacts = prefs.getContactList();
            if (contacts == null || !contacts.contains(sender)) {
                return;
            }
        }
        boolean once = prefs.getBoolean("ReplyOnce");
        List<String> users = prefs.getUserList();
        if (users == null) {
            users = new ArrayList<>();
        }
        // A sender enters the once list only after a reply was actually sent, so a failed send
        // does not use up their one reply.
        if (once && users.contains(sender)) {
            return;
        }
        if (prefs.getBoolean("ScheduleEnable") && !inSchedule(prefs.getString("StartTime"), prefs.getString("EndTime"))) {
            return;
        }
        String reply = pickReply(text.toString());
        if (reply.isEmpty()) {
            return;
        }
        String header = prefs.getString("HeaderText");
        if (prefs.getBoolean("HeaderEnable") && !header.isEmpty()) {
            // Example: header "Away" and reply "Back soon" send "Away\nBack soon".
            reply = header + "\n" + reply;
        }
        try {
            sendReply(action, reply);
        } catch (PendingIntent.CanceledException e) {
            Log.e("NotificationService", "reply action cancelled", e);
            return;
        }
        // The counter and the per-sender statistics change only after sendReply returned without
        // an exception.
        prefs.saveCounter(prefs.getCounter() + 1);
        countReply(sender, text.toString(), reply);
        if (once) {
            users.add(sender);
            prefs.saveUserList(users);
        }
    }

    /**
     * The first custom reply whose incoming text matches (contains, or with ExactMatch equals,
     * ignoring case), else the reply text.
     */
    public String pickReply(String message) {
        List<CustomReply> replies = prefs.getMessageList();
        if (replies != null) {
            boolean exact = prefs.getBoolean("ExactMatch");
            // The first match wins, so the order of the saved custom replies decides which one
            // answers.
            for (CustomReply reply : replies) {
                boolean matches = exact
                        ? message.trim().equalsIgnoreCase(reply.receiveMessage.trim())
                        : message.toLowerCase().contains(reply.receiveMessage.toLowerCase());
                if (matches) {
                    return reply.sendMessage;
                }
            }
        }
        return prefs.getString("autoReplyText");
    }

    /**
     * True when now lies between the "HH:mm" start and end (a start after the end spans midnight).
     */
    public static boolean inSchedule(String start, String end) {
        // A missing start or end time means no limit.
        if (start.isEmpty() || end.isEmpty()) {
            return true;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int from = minutes(start);
        int to = minutes(end);
        // Both ends are inclusive, to the minute. Example: start "22:00" (1320) and end "06:00"
        // (360) span midnight; 23:30 (1410) passes, 12:00 (720) does not.
        return from <= to ? minute >= from && minute <= to : minute >= from || minute <= to;
    }

    /**
     * Expects "H:mm" or "HH:mm". Anything else throws NumberFormatException or
     * ArrayIndexOutOfBoundsException.
     */
    public static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * The notification's action that takes typed text and is a reply (by its title or input key).
     */
    public static NotificationCompat.Action findReplyAction(Notification notification) {
        // The notification's own actions are searched before the wearable ones, and the first
        // reply action found is used.
        for (int i = 0; i < NotificationCompat.getActionCount(notification); i++) {
            NotificationCompat.Action action = NotificationCompat.getAction(notification, i);
            if (isReplyAction(action)) {
                return action;
            }
        }
        for (NotificationCompat.Action action : new NotificationCompat.WearableExtender(notification).getActions()) {
            if (isReplyAction(action)) {
                return action;
            }
        }
        return null;
    }

    public static boolean isReplyAction(NotificationCompat.Action action) {
        // An action with no remote inputs or no intent cannot carry typed text.
        if (action == null || action.getRemoteInputs() == null || action.actionIntent == null) {
            return false;
        }
        if (action.title != null && NotificationUtils.containsReplyKeyword(action.title.toString())) {
            return true;
        }
        for (RemoteInput remoteInput : action.getRemoteInputs()) {
            if (NotificationUtils.containsReplyKeyword(remoteInput.getResultKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills every input of the action with the reply and fires its intent, as if the user had
     * typed the reply into the notification.
     */
    public void sendReply(NotificationCompat.Action action, String reply) throws PendingIntent.CanceledException {
        Intent intent = new Intent();
        Bundle results = new Bundle();
        RemoteInput[] remoteInputs = action.getRemoteInputs();
        RemoteInput[] inputs = new RemoteInput[remoteInputs.length];
        // Every input gets the same reply under its own result key. The rebuilt inputs keep the
        // original key, label, choices and extras.
        for (int i = 0; i < remoteInputs.length; i++) {
            RemoteInputParcel input = new RemoteInputParcel(remoteInputs[i]);
            results.putCharSequence(input.resultKey, reply);
            inputs[i] = new RemoteInput.Builder(input.resultKey)
                    .setLabel(input.label)
                    .setChoices(input.choices)
                    .setAllowFreeFormInput(input.allowFreeFormInput)
                    .addExtras(input.extras)
                    .build();
        }
        RemoteInput.addResultsToIntent(inputs, intent, results);
        action.actionIntent.send(this, 0, intent);
    }

    /**
     * Adds the reply to the sender's statistics entry (StaticsReplyList).
     */
    public void countReply(String sender, String message, String reply) {
        List<ReplyRule> entries = prefs.getStaticReplyList();
        if (entries == null) {
            entries = new ArrayList<>();
        }
        ReplyRule entry = null;
        // Entries are keyed by the sender's name, so two contacts with the same name share one
        // entry.
        for (ReplyRule e : entries) {
            if (e.person.equals(sender)) {
                entry = e;
                break;
            }
        }
        if (entry == null) {
            entry = new ReplyRule(sender);
            // A new sender goes to the front, so the statistics list shows first-time senders
            // newest first. Existing entries keep their place.
            entries.add(0, entry);
        }
        // Only the latest reply is kept, while every answered message is appended.
        entry.sendMessage = reply;
        entry.counter++;
        entry.messages.add(message);
        prefs.saveList("StaticsReplyList", entries);
    }
}
