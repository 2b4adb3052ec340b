package com.obvotec.status.saver.a4_recover_chats;

import android.app.Notification;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import database.AppDatabase;
import database.ChatDatabase;
import database.Message;
import database.UserChat;

/**
 * Stores each incoming messenger message from its notification: a User row per sender (found by
 * name, else added) and a Message row, so the chats survive a delete in the messenger.
 */
public final class MessageSaver {

    /**
     * The last message stored per sender ("when" + text); the messenger posts the same
     * notification again when it updates it, and such a repost is not a new message.
     */
    public static final Map<String, String> lastStored = new HashMap<>();

    /**
     * Called by the app's notification listener for every notification of the messenger.
     */
    public static void save(Context context, StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        // The group summary ("3 messages from 2 chats") and ongoing ones (calls, backup) are no message.
        if ((notification.flags & (Notification.FLAG_GROUP_SUMMARY | Notification.FLAG_ONGOING_EVENT)) != 0) {
            return;
        }
        Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            return;
        }
        String name = title.toString();
        String message = text.toString();
        // A when of 0 means the notification left it unset, so the post time is used instead.
        long when = notification.when != 0 ? notification.when : sbn.getPostTime();

        // The check and the put happen under one lock, so two posts of the same notification
        // cannot both pass.
        synchronized (lastStored) {
            // A message "hi" at when 1700 gives the key "1700\nhi". The same text sent again later
            // has a new when, so it is stored. The map lives in memory only, so after a restart a
            // repost is stored again.
            String key = when + "\n" + message;
            if (key.equals(lastStored.get(name))) {
                return;
            }
            lastStored.put(name, key);
        }

        // The time is stored as text in the device locale with a 12-hour clock and AM/PM, not as
        // milliseconds.
        String time = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).format(new Date(when));
        Context appContext = context.getApplicationContext();
        // The serial executor keeps the messages in arrival order and runs before a later chats load.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> store(appContext, name, message, time));
    }

    /**
     * Adds the message under its sender in one transaction; runs off the main thread.
     */
    public static void store(Context context, String name, String text, String time) {
        ChatDatabase database = AppDatabase.getInstance(context).database;
        database.runInTransaction(() -> {
            // Senders are matched by display name only, so two chats with the same title share one
            // user.
            UserChat user = database.userDao().findByName(name);
            int userId;
            if (user == null) {
                user = new UserChat();
                user.name = name;
                // Room returns the new row id as a long. It is narrowed to int to match the user
                // id field.
                userId = (int) database.userDao().insert(user);
            } else {
                userId = user.id;
            }
            database.messageDao().insert(new Message(userId, text, time));
        });
    }
}
