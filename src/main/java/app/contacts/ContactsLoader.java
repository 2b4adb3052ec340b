/*
 * Reads phone-number rows from the Android contacts provider into static lists that the adapters
 * and screens read and change. loadContacts keeps rows whose display name starts with the
 * name_contact string. Every such row goes into allContacts, while contacts gets only the first
 * row for each data4 value, and the two counts are updated to match. It also opens the WASEARCH
 * preferences and resets startFrom to 0 when nothing matches. loadFavoriteContacts rebuilds
 * favoriteContacts from starred rows, keeping only names with the same prefix.
 */
package app.contacts;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.obvotec.status.saver.R;
import com.obvotec.status.saver.main.Splash;

import contacts.ContactItem;

import java.util.ArrayList;
import java.util.HashSet;

public final class ContactsLoader {
  /**
   * Deduplicated list in raw_contact_id order; the adapter and toggle listener also remove entries
   * from it and flip favorite flags on it directly.
   */
  public static ArrayList<ContactItem> contacts = new ArrayList<>();
  
  /**
   * Every matching phone row, duplicates included.
   */
  public static ArrayList<ContactItem> allContacts = new ArrayList<>();
  
  /**
   * Zero at class load because the list starts empty; set again after each successful
   * loadContacts.
   */
  public static int uniqueCount = contacts.size();
  
  public static int totalCount = allContacts.size();
  
  /**
   * Raw list filled only by loadFavoriteContacts, with ContactItem entries marked favorite.
   */
  public static ArrayList favoriteContacts = new ArrayList<>();
  
  @SuppressLint("Range")
  public static void loadContacts(Context context) {
    // Stored in Splash so that the no-match branch at the end can write startFrom through it.
    Splash.preferences = context.getSharedPreferences("WASEARCH", Context.MODE_PRIVATE);
    HashSet<String> set = new HashSet<>();
    Cursor c = null;
    ContentResolver resolver = context.getContentResolver();
    String nameStr = context.getResources().getString(R.string.name_contact);
    String selection = "display_name like ?";
    // Prefix match: if name_contact were "WA", the pattern "WA%" matches "WA Ann" but not "Ann
    // WA".
    String[] selectionArgs = new String[]{nameStr + "%"};
    try {
      if (nameStr != null && !nameStr.equals("")) {
        c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection, selectionArgs, "raw_contact_id");
      } else {
        c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection, selectionArgs, "raw_contact_id");
      } 
      // A null cursor throws NullPointerException here and is handled by the catch below.
      c.moveToFirst();
    } catch (Exception e) {
      // A failed query leaves the lists and counts as they were.
      e.printStackTrace();
      return;
    } 
    // Cleared only once a cursor exists.
    contacts.clear();
    allContacts.clear();
    c.moveToFirst();
    // On an empty cursor isFirst is false, so no row is read and the loop below ends at once.
    if (c.isFirst()) {
      long contact_id = c.getLong(c.getColumnIndex("contact_id"));
      String name = c.getString(c.getColumnIndex("display_name"));
      String number = c.getString(c.getColumnIndex("data1"));
      String starred = c.getString(c.getColumnIndex("starred"));
      // True only when starred trims to "1"; "0" gives false.
      boolean is_favorite = !(starred.trim() != "1" && !starred.trim().equals("1"));
      // Strips parentheses, spaces and hyphens, so "(555) 123-4567" becomes "5551234567"; a
      // leading "+" stays.
      contacts.add(new ContactItem(contact_id, name, number.replaceAll("[() -]", ""), is_favorite));
      allContacts.add(new ContactItem(contact_id, name, number.replaceAll("[() -]", ""), is_favorite));
      set.add(c.getString(c.getColumnIndex("data4")));
    } 
    // Example: rows A, B and C, where C shares A's data4, yield contacts [A, B] and allContacts
    // [A, B, C].
    while (c.moveToNext()) {
      long contact_id = c.getLong(c.getColumnIndex("contact_id"));
      String name = c.getString(c.getColumnIndex("display_name"));
      String number = c.getString(c.getColumnIndex("data1"));
      String starred = c.getString(c.getColumnIndex("starred"));
      boolean is_favorite = !(starred.trim() != "1" && !starred.trim().equals("1"));
      number = number.replaceAll("[() -]", "");
      // data4 holds the normalized number; only its first occurrence goes into contacts
      if (set.add(c.getString(c.getColumnIndex("data4")))) {
        number = number.replaceAll("[() -]", "");
        contacts.add(new ContactItem(contact_id, name, number, is_favorite));
      } 
      allContacts.add(new ContactItem(contact_id, name, number.replaceAll("[() -]", ""), is_favorite));
    } 
    c.close();
    // For the example above, uniqueCount is 2 and totalCount is 3.
    uniqueCount = contacts.size();
    totalCount = allContacts.size();
    // With no matching contact, startFrom is reset both in the stored preferences and in Splash's
    // in-memory field.
    if (uniqueCount == 0) {
      SharedPreferences.Editor editedrPrefs = Splash.preferences.edit();
      editedrPrefs.putInt("startFrom", 0);
      editedrPrefs.apply();
      Splash.startFrom = 0;
    } 
  }
  
  @SuppressLint("Range")
  public static void loadFavoriteContacts(Context context) {
    ContentResolver resolver = context.getContentResolver();
    Cursor c = null;
    // Selects starred rows of any name; the name prefix is checked in code below.
    String selection = "starred=?";
    String[] selectionArgs = new String[]{"1"};
    String nameStr = context.getResources().getString(R.string.name_contact);
    try {
      if (nameStr != null && !nameStr.equals("")) {
        c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection, selectionArgs, "raw_contact_id");
      } else {
        c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection, selectionArgs, "raw_contact_id");
      } 
      // A null cursor throws here and goes to the catch.
      c.moveToFirst();
    } catch (Exception e) {
      // A failed query leaves the list as it was.
      e.printStackTrace();
      return;
    } 
    favoriteContacts.clear();
    c.moveToFirst();
    if (c.isFirst()) {
      long contact_id = c.getLong(c.getColumnIndex("contact_id"));
      String name = c.getString(c.getColumnIndex("display_name"));
      String number = c.getString(c.getColumnIndex("data1"));
      // Keeps only names that begin with name_contact, the same prefix loadContacts queries for;
      // each kept entry is marked favorite because the query selected starred rows.
      if (name.startsWith(context.getResources().getString(R.string.name_contact)))
        favoriteContacts.add(new ContactItem(contact_id, name, number.replaceAll("[() -]", ""), true)); 
    } 
    while (c.moveToNext()) {
      long contact_id = c.getLong(c.getColumnIndex("contact_id"));
      String name = c.getString(c.getColumnIndex("display_name"));
      String number = c.getString(c.getColumnIndex("data1"));
      if (name.startsWith(context.getResources().getString(R.string.name_contact)))
        favoriteContacts.add(new ContactItem(contact_id, name, number.replaceAll("[() -]", ""), true)); 
    } 
    c.close();
  }
}
