// Stand-in for the device's contacts provider (authority com.android.contacts), which Robolectric lacks.
package host;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;

/**
 * A small contacts store in an in-memory SQLite database: raw contacts (account type, starred,
 * the contact they belong to), their data rows (mimetype, data1..data4) and the phone view that
 * joins them. A raw contact joins the contact named by its contact_id value when one is given (the
 * way a messenger's sync account attaches to an existing contact), otherwise it is a contact of
 * its own. The display name comes from the structured-name row, or from the number without one.
 * Register it with Robolectric.setupContentProvider(host.ContactsProvider.class, "com.android.contacts").
 */
public class ContactsProvider extends ContentProvider {

    private static final int RAW_CONTACTS = 1;
    private static final int RAW_CONTACT_ID = 2;
    private static final int DATA = 3;
    private static final int DATA_ID = 4;
    private static final int PHONES = 5;
    private static final int PHONE_ID = 6;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts/#", RAW_CONTACT_ID);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/#", DATA_ID);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones/#", PHONE_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " contact_id INTEGER, account_type TEXT, account_name TEXT,"
                        + " starred INTEGER NOT NULL DEFAULT 0, display_name TEXT)");
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " raw_contact_id INTEGER NOT NULL, mimetype TEXT,"
                        + " data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT)");
                db.execSQL("CREATE VIEW phones AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id,"
                        + " r.contact_id AS contact_id, r.display_name AS display_name, d.mimetype AS mimetype,"
                        + " d.data1 AS data1, d.data2 AS data2, d.data3 AS data3, d.data4 AS data4,"
                        + " r.starred AS starred, r.account_type AS account_type, r.account_name AS account_name"
                        + " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
                        + " WHERE d.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        String where = withId(uri, selection);
        Cursor cursor = helper.getReadableDatabase().query(table, projection, where, withId(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues(values);
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS: {
                long id = db.insertOrThrow("raw_contacts", null, row);
                if (!row.containsKey(ContactsContract.RawContacts.CONTACT_ID)) {
                    ContentValues own = new ContentValues();
                    own.put(ContactsContract.RawContacts.CONTACT_ID, id);
                    db.update("raw_contacts", own, "_id=?", new String[]{String.valueOf(id)});
                }
                notifyChange();
                return ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id);
            }
            case DATA:
            case PHONES: {
                if (MATCHER.match(uri) == PHONES) row.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                String mimetype = row.getAsString(ContactsContract.Data.MIMETYPE);
                if (Phone.CONTENT_ITEM_TYPE.equals(mimetype) && row.get(Phone.NORMALIZED_NUMBER) == null
                        && row.getAsString(Phone.NUMBER) != null) {
                    row.put(Phone.NORMALIZED_NUMBER, PhoneNumberUtils.normalizeNumber(row.getAsString(Phone.NUMBER)));
                }
                long id = db.insertOrThrow("data", null, row);
                updateDisplayName(db, row.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
                notifyChange();
                return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id);
            }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(uri);
        if (table.equals("phones")) table = "data";
        int count = db.update(table, values, withId(uri, selection), withId(uri, selectionArgs));
        if (table.equals("data")) {
            Cursor c = db.rawQuery("SELECT _id FROM raw_contacts", null);
            while (c.moveToNext()) updateDisplayName(db, c.getLong(0));
            c.close();
        }
        if (count > 0) notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(uri);
        if (table.equals("phones")) table = "data";
        int count = db.delete(table, withId(uri, selection), withId(uri, selectionArgs));
        // data rows go with their raw contact
        db.execSQL("DELETE FROM data WHERE raw_contact_id NOT IN (SELECT _id FROM raw_contacts)");
        if (count > 0) notifyChange();
        return count;
    }

    /**
     * Runs the whole batch in one transaction, as the real provider does.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS: return ContactsContract.RawContacts.CONTENT_TYPE;
            case RAW_CONTACT_ID: return ContactsContract.RawContacts.CONTENT_ITEM_TYPE;
            case PHONES: return Phone.CONTENT_TYPE;
            case PHONE_ID: return Phone.CONTENT_ITEM_TYPE;
            case DATA: return ContactsContract.Data.CONTENT_TYPE;
            default: return null;
        }
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
            case RAW_CONTACT_ID: return "raw_contacts";
            case DATA:
            case DATA_ID: return "data";
            case PHONES:
            case PHONE_ID: return "phones";
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** Adds the row id of an item URI to the selection, as its first parameter. */
    private static String withId(Uri uri, String selection) {
        if (!isItem(uri)) return selection;
        return selection == null || selection.isEmpty() ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    /** Puts the row id of an item URI before the selection's arguments. */
    private static String[] withId(Uri uri, String[] selectionArgs) {
        if (!isItem(uri)) return selectionArgs;
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (count > 0) System.arraycopy(selectionArgs, 0, args, 1, count);
        return args;
    }

    private static boolean isItem(Uri uri) {
        int match = MATCHER.match(uri);
        return match == RAW_CONTACT_ID || match == DATA_ID || match == PHONE_ID;
    }

    /** The structured name of the raw contact, or its first number when it has no name. */
    private static void updateDisplayName(SQLiteDatabase db, Long rawContactId) {
        if (rawContactId == null) return;
        String[] args = {String.valueOf(rawContactId)};
        db.execSQL("UPDATE raw_contacts SET display_name = COALESCE("
                + "(SELECT data1 FROM data WHERE raw_contact_id = ?1 AND mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "' ORDER BY _id LIMIT 1),"
                + "(SELECT data1 FROM data WHERE raw_contact_id = ?1 AND mimetype = '" + Phone.CONTENT_ITEM_TYPE + "' ORDER BY _id LIMIT 1))"
                + " WHERE _id = ?1", args);
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
    }
}
