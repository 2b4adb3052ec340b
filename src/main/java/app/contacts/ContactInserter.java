package app.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Writes to the contacts provider for the friend search screens. Each method reports true once the
 * provider has run the operation, so the callers' retry loops move on.
 */
public final class ContactInserter {

    /**
     * Adds a device-local contact (no account) with a display name and one mobile number.
     */
    public static boolean insertContact(ContentResolver resolver, String displayName, String phone) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Operation 0 in the batch; the data rows below refer to its result by that index, so it
        // has to stay first.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        // The back reference to index 0 fills RAW_CONTACT_ID with the id the provider gives the
        // new raw contact, tying this name row to it.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName).build());
        // Same back reference as the name row; the number is stored exactly as passed, with no
        // formatting or checking.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
        return apply(resolver, operations);
    }

    /**
     * Deletes every raw contact joined into the given contact.
     */
    public static boolean deleteContact(ContentResolver resolver, long contactId) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // The id goes in as a bound argument, e.g. 42 becomes "42". No matching rows is not an
        // error, so the batch still reports true.
        operations.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                .withSelection(ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{String.valueOf(contactId)}).build());
        return apply(resolver, operations);
    }

    /**
     * Clears the starred flag of every raw contact joined into the given contact.
     */
    public static boolean removeFromFavorites(ContentResolver resolver, long contactId) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newUpdate(ContactsContract.RawContacts.CONTENT_URI)
                .withSelection(ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{String.valueOf(contactId)})
                .withValue(ContactsContract.RawContacts.STARRED, 0).build());
        return apply(resolver, operations);
    }

    /**
     * True means applyBatch returned, not that any row changed. Only the two checked exceptions
     * become false; runtime ones such as SecurityException pass to the caller.
     */
    private static boolean apply(ContentResolver resolver, ArrayList<ContentProviderOperation> operations) {
        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, operations);
            return true;
        } catch (RemoteException | OperationApplicationException e) {
            e.printStackTrace();
            return false;
        }
    }
}
