/*
 * Watches accessibility events from the "com.whatsapp" package and turns them into chat-lock
 * actions backed by LockDatabaseHelper's "chats" table. For a RelativeLayout event, the event text
 * before its first comma is taken as the chat name, and the stored chats are reloaded. If
 * ChatLocker.lockRequested is set, that name is inserted as a locked chat and ChatLocker is
 * reopened. Otherwise, a stored chat with isLock 1 opens Locker. Separately, opening
 * com.whatsapp.HomeActivity opens Locker when the "pref_app_lock" and "wa_locked" preferences
 * allow it, and a window change in any other app except this one sets "wa_locked" back to true.
 */
package com.obvotec.status.saver.a5_chat_locker;

import android.accessibilityservice.AccessibilityService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import java.util.ArrayList;

import app.chatlock.ui.ChatItem;
import app.chatlock.ui.LockDatabaseHelper;

public class AccessibilityServ extends AccessibilityService {
    /**
     * Scratch copy of the stored chats; it is cleared and refilled from the database on each
     * qualifying event, so it is never older than the current event.
     */
    public ArrayList<ChatItem> lockedChats = new ArrayList<>();
    public LockDatabaseHelper database;
    public Context context;

    @Override
    public final void onInterrupt() {

    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The application context is kept for toasts and intents; starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK, which every intent here adds.
        context = this.getApplicationContext();
        database = new LockDatabaseHelper(this.getApplicationContext());

    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Linear scan with exact, case-sensitive equals on username; an empty list gives false.
     */
    public final boolean isChatAdded(ArrayList<ChatItem> chatList, String name) {
        for (ChatItem chatItem : chatList)
            if (chatItem.username.equals(name))
                return true;

        return false;
    }

    /**
     * Returns the isLock value of the first chat whose username matches. A name that is not stored
     * gives 0, so it counts as unlocked.
     */
    public final int getLockState(ArrayList<ChatItem> chatList, String name) {
        for (ChatItem chatItem : chatList)
            if (chatItem.username.equals(name)) {
                Log.e("TAG", chatItem.isLock + "");
                return chatItem.isLock;
            }

        return 0;
    }


    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {

        // The editor is only written in the last branch, when a window from another app comes
        // forward.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (event == null || event.getPackageName() == null) {
            return;
        }
        try {

            if (event.getPackageName().toString().equalsIgnoreCase("com.whatsapp")) {
                if (event.getPackageName().toString().equalsIgnoreCase("com.whatsapp")) {
                    if (event.getClassName().toString().equalsIgnoreCase("android.widget.RelativeLayout")) {

                        // getText() is a list, and its toString has the form "[a, b]". For
                        // example, "[Alice, online]" loses its "[" and splits into "Alice" and "
                        // online]", so the name is "Alice". Text without a comma is ignored.
                        String text = event.getText().toString();
                        if (text.contains("[")) {
                            text = text.replace("[", "");
                        }
                        if (text.contains(",")) {
                            String[] parts = text.split(",");
                            StringBuilder name = new StringBuilder(parts[0]); // now name will be only contact or group name

                            lockedChats.clear();

                            lockedChats.addAll(database.getChats());

                            // While a lock request is pending, the chat named by this event is
                            // stored instead of being checked.
                            if (ChatLocker.lockRequested) {
                                if (!isChatAdded(lockedChats, name.toString())) {

                                    String contact = name.toString();

                                    SQLiteDatabase db = database.getReadableDatabase();
                                    ContentValues values = new ContentValues();
                                    values.put("username", contact);
                                    values.put("walocker", (String) null);
                                    // New rows start locked (isLock 1), so getLockState returns 1
                                    // for this chat from the next event on.
                                    values.put("isLock", 1);
                                    values.put("checkLock", 0);
                                    db.insert("chats", null, values);
                                    db.close();

                                    Toast.makeText(context, "Chat/Group added successfully.", Toast.LENGTH_SHORT).show();


                                } else {
                                    Toast.makeText(context, "Already exist", Toast.LENGTH_SHORT).show();
                                }
                                // ChatLocker is reopened whether the chat was added or already
                                // present. The flag is cleared afterwards so later events take the
                                // lock-check branch.
                                Intent intent = new Intent(this.context, ChatLocker.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                ChatLocker.lockRequested = false;
                                Log.e("TAG", "onAccessibilityEvent: not from activity");
                            } else {
                                if (isChatAdded(lockedChats, name.toString())) {
                                    if (getLockState(lockedChats, name.toString()) == 1) {
                                        // CLEAR_TASK together with NEW_TASK starts Locker as the
                                        // only activity in its task.
                                        startActivity(new Intent(this.context, Locker.class).putExtra("fromService", "Chat").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        Log.e("TAG", "onAccessibilityEvent:  from service");
                                    }
                                }
                            }

                        }
                    }

                }
            }


            //handle lock activity
            if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && event.getPackageName().toString().equalsIgnoreCase("com.whatsapp")) {
                // This check runs for every event, independent of the chat-name block above; only
                // window-state changes to the home screen qualify.
                if (event.getClassName().toString().equalsIgnoreCase("com.whatsapp.HomeActivity")) {

                    // A missing "wa_locked" counts as true, so the app lock applies until
                    // something stores false.
                    if (sharedPreferences.getBoolean("pref_app_lock", false) && sharedPreferences.getBoolean("wa_locked", true)) {
                        Intent i = new Intent(context, Locker.class).putExtra("fromService", "Whatsapp").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }

                }
            } else if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && !(event.getPackageName().toString().equalsIgnoreCase(this.context.getPackageName())) && !(event.getPackageName().toString().equalsIgnoreCase("com.whatsapp"))) {
                // Leaving for a third-party app re-arms the app lock; switching to this app's own
                // screens leaves it unchanged.
                editor.putBoolean("wa_locked", true);
                editor.apply();
            }
        } catch (Exception e) {
            // Any exception from event data or database work is only printed, so the service keeps
            // receiving later events.
            e.printStackTrace();
        }
    }
}
