/*
 * Stores settings and lists in the default SharedPreferences, converting lists to and from JSON
 * with Gson. Every method first reassigns prefs to the default preferences, and writers also
 * reassign editor. The "mypref" instance opened by the constructor therefore applies only until
 * the first call. Writers use commit, so they block the calling thread until the write finishes.
 * List readers parse the stored JSON using a type object obtained from a helper class.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

public final class PrefsManager {

    public final Context context;
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public PrefsManager(Context context) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        this.editor = sharedPreferences.edit();
    }

    /**
     * Returns the value it stored so the caller can save and use it in one expression; the result
     * of commit is discarded.
     */
    public final boolean saveBoolean(String key, boolean value) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor edit = this.prefs.edit();
        this.editor = edit;
        edit.putBoolean(key, value);
        this.editor.commit();
        return value;
    }

    public final void saveCounter(long counter) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor edit = this.prefs.edit();
        this.editor = edit;
        edit.putLong("Counter", counter);
        this.editor.commit();
    }

    public final void saveStringDefault(String key, String value) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor edit = this.prefs.edit();
        this.editor = edit;
        edit.putString(key, value);
        this.editor.commit();
    }

    /**
     * A missing key yields "", which Gson parses to null, so callers get null rather than an empty
     * list before anything is saved. The JSON is also logged at error level.
     */
    public final List getContactList() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        String json = this.prefs.getString("ContactList", "");
        Log.e("GETJSON Contact", json);
        return new Gson().fromJson(json, new StringListType().getType());
    }

    /**
     * Unset keys read as false; getCounter likewise reads an unset counter as 0.
     */
    public final boolean getBoolean(String key) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        return this.prefs.getBoolean(key, false);
    }

    public final long getCounter() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        return this.prefs.getLong("Counter", 0L);
    }

    public final String getString(String key) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        return this.prefs.getString(key, "");
    }

    /**
     * Reads what saveMessageList writes, parsed with the type from CustomReplyListType.
     */
    public final List getMessageList() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        return new Gson().fromJson(this.prefs.getString("MessageList", ""), new CustomReplyListType().getType());
    }

    /**
     * No writer here is tied to "StaticsReplyList"; saveList with exactly that key produces what
     * this method reads.
     */
    public final List getStaticReplyList() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        return new Gson().fromJson(this.prefs.getString("StaticsReplyList", ""), new ReplyRuleListType().getType());
    }

    public final List getUserList() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        String json = this.prefs.getString("UserList", "");
        Log.e("GETJSON", json);
        return new Gson().fromJson(json, new StringListType().getType());
    }

    /**
     * Same steps as saveStringDefault, and both target the default preferences.
     */
    public final void putString(String key, String value) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor edit = this.prefs.edit();
        this.editor = edit;
        edit.putString(key, value);
        this.editor.commit();
    }

    /**
     * Stored under "ContactList", the key getContactList reads back.
     */
    public final void saveContactList(List list) {
        String json = new Gson().toJson(list);
        Log.e("PRINTJSON Contact", json);
        putString("ContactList", json);
    }

    public final void saveUserList(List list) {
        String json = new Gson().toJson(list);
        Log.e("PRINTJSON", json);
        putString("UserList", json);
    }

    public final void saveMessageList(List list) {
        putString("MessageList", new Gson().toJson(list));
    }

    /**
     * Works with any key, so the caller must use the key its matching reader expects.
     */
    public final <T> void saveList(String key, List<T> list) {
        putString(key, new Gson().toJson(list));
    }
}
