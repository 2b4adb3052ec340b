/*
 * Robolectric tests for Friend Search. They cover navigation from Home, the contacts permission
 * request, SearchContacts' numbered contact creation and how it carries on through
 * Splash.preferences, AutoSearch by country, and the CreatedContacts, FavoriteContacts and
 * WAContacts lists. Contacts live in a host.ContactsProvider registered under the contacts
 * authority, and created() reads them back by name prefix in creation order. setUp runs AsyncTask
 * work inline and builds Splash before any test reads or writes Splash.preferences. The 3-second
 * search delay is passed by idling the main looper.
 */
package com.obvotec.status.saver;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hbb20.CountryCodePicker;
import com.obvotec.status.saver.a8_friend_search.AutoSearch;
import com.obvotec.status.saver.a8_friend_search.CreatedContacts;
import com.obvotec.status.saver.a8_friend_search.FavoriteContacts;
import com.obvotec.status.saver.a8_friend_search.FriendSearch;
import com.obvotec.status.saver.a8_friend_search.SearchContacts;
import com.obvotec.status.saver.a8_friend_search.WAContacts;
import com.obvotec.status.saver.main.Home;
import com.obvotec.status.saver.main.Splash;
import com.obvotec.status.saver.main.Tutorial;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendSearchTest {

    /**
     * Granted in setUp; one test denies them again to reach the request dialog.
     */
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    private Application app;
    private String prefix;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Created contacts are named this prefix plus a running count, e.g. "<name_contact> 1",
        // "<name_contact> 2".
        prefix = app.getString(R.string.name_contact) + " ";
        // Registers the in-test provider under the contacts authority, so the app's resolver calls
        // and created() both reach it.
        Robolectric.setupContentProvider(host.ContactsProvider.class, "com.android.contacts");
        shadowOf(app).grantPermissions(CONTACTS);
        // the tasks' background work runs in place; their progress still goes through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(Splash.class).setup();
        // Drops activities that Splash started, so nextStarted only sees what the test itself
        // triggers.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void homeCardOpensHubWhoseCardsOpenTheirScreens() {
        FriendSearch hub = openHub();
        // Each pair is a card's button id and the screen that button must start.
        Object[][] cards = {{R.id.btn_search, SearchContacts.class}, {R.id.btn_auto_search, AutoSearch.class},
                {R.id.btn_created, CreatedContacts.class}, {R.id.btn_favorite, FavoriteContacts.class},
                {R.id.btn_wa_contracts, WAContacts.class}};
        for (Object[] card : cards) {
            hub.findViewById((Integer) card[0]).performClick();
            assertEquals(((Class<?>) card[1]).getName(), nextStarted().getComponent().getClassName());
        }
        // Goes straight to onOptionsItemSelected with a fake item, with no menu inflated.
        hub.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        assertEquals(Tutorial.class.getName(), nextStarted().getComponent().getClassName());
        // the messenger is not installed, so its store page opens
        hub.findViewById(R.id.btn_open_chat).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's data ends with the messenger's package id.
        assertTrue(store.getDataString().endsWith("id=com.whatsapp"));
    }

    @Test
    public void missingContactsPermissionIsRequested() {
        shadowOf(app).denyPermissions(CONTACTS);
        FriendSearch hub = openHub();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Contacts Permission", ((TextView) dialog.findViewById(R.id.permission_name)).getText().toString());
        dialog.findViewById(R.id.permissions_btn).performClick();
        // 99 is the request code the hub uses for contacts.
        assertEquals(99, shadowOf(hub).getLastRequestedPermission().requestCode);
        // The dialog closes once the request is made.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void searchCreatesConsecutiveNumbersAndTheNextSearchGoesOn() {
        SearchContacts search = Robolectric.buildActivity(SearchContacts.class).setup().get();
        CountryCodePicker ccp = search.findViewById(R.id.ccp);
        // With US chosen and the national number 2015550123, numbers come out as +1 followed by
        // ten digits.
        ccp.setCountryForNameCode("US");
        ((EditText) search.findViewById(R.id.number)).setText("2015550123");
        // Checked, so this search's end point is kept for the next one.
        search.saveCheckBox.setChecked(true);
        search.findViewById(R.id.search).performClick();
        AlertDialog done = finishSearch();
        List<String[]> rows = created();
        int first = rows.size();
        // minimum and maximum are not set here, so the count comes from the app's default range,
        // checked as 10 to 20.
        assertTrue(first >= 10 && first <= 20);
        for (int i = 0; i < first; i++) {
            assertEquals(prefix + (i + 1), rows.get(i)[0]);
            // The +10000 pads the counter to four digits. For i=0, 10123 becomes "0123", giving
            // +12015550123; for i=5, 10128 gives +12015550128.
            assertEquals("+1201555" + (123 + i + 10000 + "").substring(1), rows.get(i)[1]);
        }
        // startFrom holds how many contacts exist so far, which is also the next name's count
        // minus one.
        assertEquals(first, Splash.preferences.getInt("startFrom", 0));

        // the input is cleared; the saved number carries the next search on
        done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // With an empty field the search goes on from the saved number, so names and numbers
        // continue from where the first run stopped.
        search.findViewById(R.id.search).performClick();
        finishSearch();
        rows = created();
        assertTrue(rows.size() >= first + 10);
        for (int i = first; i < rows.size(); i++) {
            assertEquals(prefix + (i + 1), rows.get(i)[0]);
            assertEquals("+1201555" + (123 + i + 10000 + "").substring(1), rows.get(i)[1]);
        }
        // After both runs, startFrom equals the total created.
        assertEquals(rows.size(), Splash.preferences.getInt("startFrom", 0));
    }

    @Test
    public void searchWithoutSavingLeavesTheNumberFree() {
        // makeContacts never checks the save box. Using true as the default proves that false was
        // written.
        makeContacts(2);
        assertFalse(Splash.preferences.getBoolean("nextSearch", true));
    }

    @Test
    public void aSavedNumberWhoseFirstRunDidNotFinishStartsTheNextRun() {
        // saved for later, then the app closed before the run stored where it ended
        Splash.preferences.edit().putInt("minimum", 2).putInt("maximum", 2).putBoolean("nextSearch", true)
                .putString("fixedNumber", "+1 201-555-0100").remove("fullNum").commit();
        SearchContacts search = Robolectric.buildActivity(SearchContacts.class).setup().get();
        search.findViewById(R.id.search).performClick();
        finishSearch();
        List<String[]> rows = created();
        // The saved formatted number is used as the first number, without separators, and the next
        // one adds 1.
        assertEquals("+12015550100", rows.get(0)[1]);
        assertEquals("+12015550101", rows.get(1)[1]);
    }

    @Test
    public void searchLeftDuringTheDelayCreatesNothing() {
        ActivityController<SearchContacts> controller = Robolectric.buildActivity(SearchContacts.class).setup();
        ((CountryCodePicker) controller.get().findViewById(R.id.ccp)).setCountryForNameCode("US");
        ((EditText) controller.get().findViewById(R.id.number)).setText("2015550100");
        controller.get().findViewById(R.id.search).performClick();
        // The activity is destroyed before the 3-second delay ends.
        controller.pause().stop().destroy();
        // The delay passes after the destroy; no contact may appear.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, created().size());
    }

    /** A contacts provider whose reads and writes all fail. */
    public static class FailingContactsProvider extends host.ContactsProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            throw new SecurityException("Permission Denial: reading contacts");
        }

        @Override
        public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
            throw new OperationApplicationException("refused");
        }
    }

    private static void awaitClosed(Dialog dialog) throws InterruptedException {
        // Up to 100 rounds of 20 ms, about two seconds, giving worker-thread runs time to close
        // their dialog.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failingContactsEndTheRunsInsteadOfLoopingOrCrashing() throws InterruptedException {
        // Real contacts are made first, while the working provider is still registered.
        makeContacts(2);
        // Replaces the provider under the same authority, so later calls from both screens fail.
        Robolectric.setupContentProvider(FailingContactsProvider.class, "com.android.contacts");
        CreatedContacts list = Robolectric.buildActivity(CreatedContacts.class).setup().get();
        // the runs go on a worker thread, so a run that never ends can't hold the test
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        list.findViewById(R.id.deleteAllContact).performClick();
        yes();
        // progressDialog is a static field of CreatedContacts; it must close once the failing
        // delete run ends.
        awaitClosed(CreatedContacts.progressDialog);
        assertEquals("Unable to delete contacts", ShadowToast.getTextOfLatestToast());

        SearchContacts search = Robolectric.buildActivity(SearchContacts.class).setup().get();
        ((CountryCodePicker) search.findViewById(R.id.ccp)).setCountryForNameCode("US");
        ((EditText) search.findViewById(R.id.number)).setText("2015550100");
        search.findViewById(R.id.search).performClick();
        // Passes the search delay before waiting for the worker run to close its dialog.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        awaitClosed(search.progressDialog);
        assertEquals("Unable to create contacts", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchRejectsAnInvalidNumber() {
        SearchContacts search = Robolectric.buildActivity(SearchContacts.class).setup().get();
        ((CountryCodePicker) search.findViewById(R.id.ccp)).setCountryForNameCode("US");
        ((EditText) search.findViewById(R.id.number)).setText("12");
        search.findViewById(R.id.search).performClick();
        // Four seconds is longer than the 3-second delay, so any run would have ended by now.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(0, created().size());
    }

    @Test
    public void autoSearchCreatesValidNumbersOfTheChosenCountry() {
        AutoSearch auto = Robolectric.buildActivity(AutoSearch.class).setup().get();
        GridView grid = auto.findViewById(R.id.flagGrid);
        int at = 0;
        while (!auto.countries.get(at).nameCode.equals("GB")) at++;
        // Building the cell directly checks that the flag image is loaded without laying out the
        // grid.
        View cell = grid.getAdapter().getView(at, null, grid);
        assertNotNull(((ImageView) cell.findViewById(R.id.imageItem)).getDrawable());
        // The click stores GB's dialing code, 44, as codeArea.
        grid.performItemClick(cell, at, grid.getAdapter().getItemId(at));
        assertEquals("44", Splash.preferences.getString("codeArea", null));
        auto.findViewById(R.id.autoSearch).performClick();
        AlertDialog done = finishSearch();
        List<String[]> rows = created();
        assertTrue(rows.size() >= 10 && rows.size() <= 20);
        PhoneNumberUtil util = PhoneNumberUtil.createInstance(app);
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(prefix + (i + 1), rows.get(i)[0]);
            // Each number must parse as a valid GB number; the number itself is the failure
            // message.
            assertTrue(rows.get(i)[1], isValidGb(util, rows.get(i)[1]));
        }
        // The positive answer to the "check?" question opens the created list.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CreatedContacts.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void createdContactsDeleteOneThenAnotherThenAll() {
        // Four contacts, named 1 to 4 in row order.
        makeContacts(4);
        CreatedContacts list = Robolectric.buildActivity(CreatedContacts.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.contactLists);
        assertEquals(4, rows.getAdapter().getItemCount());
        // without the messenger a tap on the row says so
        shadowOf(app).checkActivities(true);
        rowButton(rows, 0, R.id.contact_item).performClick();
        assertEquals("Please Install WhatsApp", ShadowToast.getTextOfLatestToast());

        // Deleting row 0 removes name 1. The rows shift, so row 1 in the next delete is name 3.
        rowButton(rows, 0, R.id.delete).performClick();
        yes();
        rowButton(rows, 1, R.id.delete).performClick();
        yes();
        List<String[]> left = created();
        assertEquals(2, left.size());
        // Names 2 and 4 remain, in creation order.
        assertEquals(prefix + 2, left.get(0)[0]);
        assertEquals(prefix + 4, left.get(1)[0]);
        assertEquals(2, rows.getAdapter().getItemCount());

        list.findViewById(R.id.deleteAllContact).performClick();
        yes();
        // Deleting all may take several main-looper rounds; up to 20 are allowed.
        for (int i = 0; i < 20 && !created().isEmpty(); i++) ShadowLooper.idleMainLooper();
        assertEquals(0, created().size());
        assertEquals(View.VISIBLE, list.findViewById(R.id.totalContacts).getVisibility());
        // Delete-all resets startFrom. The default of -1 proves that 0 was written.
        assertEquals(0, Splash.preferences.getInt("startFrom", -1));
    }

    @Test
    public void favouriteTogglesTheStarredFlag() {
        makeContacts(3);
        CreatedContacts list = Robolectric.buildActivity(CreatedContacts.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.contactLists);
        // Row 1 is name 2.
        rowButton(rows, 1, R.id.favorite).performClick();
        assertEquals(app.getString(R.string.str_add_to_favorite_contacts), dialogTitle());
        yes();
        // The starred flag is stored as text; "1" means favorite.
        assertEquals("1", starred(prefix + 2));

        FavoriteContacts favorites = Robolectric.buildActivity(FavoriteContacts.class).setup().get();
        RecyclerView favRows = favorites.findViewById(R.id.contactLists);
        assertEquals(1, favRows.getAdapter().getItemCount());
        // Zero specs are unspecified, so the list sizes itself before layout creates its rows.
        favRows.measure(0, 0);
        favRows.layout(0, 0, 1000, 1000);
        assertEquals(prefix + 2, ((TextView) favRows.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // The same button on a starred contact asks for removal instead.
        rowButton(rows, 1, R.id.favorite).performClick();
        assertEquals(app.getString(R.string.str_remove_from_favorite_contacts), dialogTitle());
        yes();
        assertEquals("0", starred(prefix + 2));
        // The favorites screen that is already open now shows its empty view.
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.totalContacts).getVisibility());
    }

    @Test
    public void messengerContactsListsOnlyThatAccountType() {
        makeContacts(3);
        long[] ids = new long[3];
        // Sorting by raw_contact_id puts contact ids in creation order, so ids[0] to ids[2] belong
        // to names 1 to 3.
        Cursor c = app.getContentResolver().query(Phone.CONTENT_URI, null, null, null, "raw_contact_id");
        for (int i = 0; c.moveToNext(); i++) ids[i] = c.getLong(c.getColumnIndex(Phone.CONTACT_ID));
        c.close();
        // what the messenger's and another app's sync adapters add to existing contacts
        syncAccount("com.whatsapp", ids[2]);
        syncAccount("com.google", ids[0]);
        // a messenger contact with no phone rows is passed over
        syncAccount("com.whatsapp", ids[2] + 100);

        WAContacts wa = Robolectric.buildActivity(WAContacts.class).setup().get();
        // Only name 3 is listed, read from the screen's static list.
        assertEquals(1, WAContacts.contacts.size());
        assertEquals(prefix + 3, WAContacts.contacts.get(0).name);
        // totalContacts, the empty view, is hidden while the list has rows.
        assertEquals(View.GONE, wa.findViewById(R.id.totalContacts).getVisibility());
        assertEquals(1, ((RecyclerView) wa.findViewById(R.id.contactLists)).getAdapter().getItemCount());
    }

    private FriendSearch openHub() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Clears what Home started on setup, so the next started activity comes from the card.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.cardFriendSearch).performClick();
        Intent intent = nextStarted();
        assertEquals(FriendSearch.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FriendSearch.class, intent).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** A search through the Search screen with a fixed count. */
    private void makeContacts(int count) {
        // Equal minimum and maximum make the run create exactly count contacts.
        Splash.preferences.edit().putInt("minimum", count).putInt("maximum", count).commit();
        SearchContacts search = Robolectric.buildActivity(SearchContacts.class).setup().get();
        ((CountryCodePicker) search.findViewById(R.id.ccp)).setCountryForNameCode("US");
        ((EditText) search.findViewById(R.id.number)).setText("2015550100");
        search.findViewById(R.id.search).performClick();
        // The result dialog is dismissed so later tests find their own dialogs as the latest.
        finishSearch().dismiss();
        assertEquals(count, created().size());
    }

    /** Lets the 3-second search dialog pass and returns the "generated" question. */
    private AlertDialog finishSearch() {
        // Moves the clock past the 3-second delay; the next idle runs work posted for that moment.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Contact are generated. Want to check?",
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        return done;
    }

    /** name and number of every created contact, in creation order */
    private List<String[]> created() {
        List<String[]> rows = new ArrayList<>();
        // The prefix filter skips contacts the tests did not create. data1 is the phone number
        // column of phone rows.
        Cursor c = app.getContentResolver().query(Phone.CONTENT_URI, null, "display_name like ?",
                new String[]{prefix + "%"}, "raw_contact_id");
        while (c.moveToNext()) {
            rows.add(new String[]{c.getString(c.getColumnIndex("display_name")), c.getString(c.getColumnIndex("data1"))});
        }
        c.close();
        return rows;
    }

    private String starred(String name) {
        // Reads the first matching phone row; a missing name would fail on the read that follows.
        Cursor c = app.getContentResolver().query(Phone.CONTENT_URI, null, "display_name=?", new String[]{name}, null);
        c.moveToFirst();
        String starred = c.getString(c.getColumnIndex("starred"));
        c.close();
        return starred;
    }

    private void syncAccount(String type, long contactId) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.RawContacts.ACCOUNT_TYPE, type);
        values.put(ContactsContract.RawContacts.CONTACT_ID, contactId);
        // Inserts a raw contact of the given account type joined to an existing contact id.
        app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
    }

    private static View rowButton(RecyclerView rows, int position, int id) {
        rows.measure(0, 0);
        // findViewHolderForAdapterPosition only returns holders laid out within this 1000 by 2000
        // area; an unlaid row would return null.
        rows.layout(0, 0, 1000, 2000);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // AppCompat dialogs keep their title in this view, not in the platform's title id.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean isValidGb(PhoneNumberUtil util, String number) {
        try {
            // Parses with GB as the default region. A number that will not parse is counted as
            // invalid.
            return util.isValidNumberForRegion(util.parse(number, "GB"), "GB");
        } catch (Exception e) {
            return false;
        }
    }
}
