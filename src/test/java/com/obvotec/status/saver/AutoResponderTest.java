/*
 * Drives the auto responder end to end under Robolectric. Each test opens screens the way a user
 * would: Home's card, the bottom tabs, menu items and list rows. It follows each recorded start
 * intent into the next activity and checks what lands in the default preferences and the
 * PrefsManager store. The listener tests build messenger-style notifications whose reply action
 * carries a RemoteInput. They post them to NotificationService and read the reply text back from
 * the broadcasts that action fired. All tests share the application, its preferences and the
 * shadow's queue of started intents, so helpers that pop that queue must run in the order screens
 * open.
 */
package com.obvotec.status.saver;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obvotec.status.saver.a3_auto_responder.AddCustomReply;
import com.obvotec.status.saver.a3_auto_responder.AllContacts;
import com.obvotec.status.saver.a3_auto_responder.AutoResponder;
import com.obvotec.status.saver.a3_auto_responder.ContactsFragment;
import com.obvotec.status.saver.a3_auto_responder.CustomFragment;
import com.obvotec.status.saver.a3_auto_responder.HeaderReply;
import com.obvotec.status.saver.a3_auto_responder.HomeFragment;
import com.obvotec.status.saver.a3_auto_responder.NotificationService;
import com.obvotec.status.saver.a3_auto_responder.PrefsManager;
import com.obvotec.status.saver.a3_auto_responder.ReplyMessageList;
import com.obvotec.status.saver.a3_auto_responder.ReplyRules;
import com.obvotec.status.saver.a3_auto_responder.ReplyStatistics;
import com.obvotec.status.saver.a3_auto_responder.ReplyTime;
import com.obvotec.status.saver.a3_auto_responder.ResponderSettings;
import com.obvotec.status.saver.main.Home;
import com.obvotec.status.saver.main.Tutorial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import model.CustomReply;
import model.ReplyRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoResponderTest {

    /**
     * Robolectric gives each test a fresh application, so these preferences and the store start
     * empty. A test can seed state here before opening a screen and then read what the screen
     * wrote.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final PrefsManager store = new PrefsManager(app);
    /**
     * Set only by openFromHome; resume() reuses it, so resume() works only after openFromHome has
     * run in the same test.
     */
    private ActivityController<AutoResponder> controller;

    /** Opens the auto responder through Home's card, as the user does. */
    private AutoResponder openFromHome() {
        // setup() runs create, start and resume. The card click only records the start intent, so
        // the test builds AutoResponder from that intent itself.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.cardAutoResponder).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AutoResponder.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(AutoResponder.class, started).setup();
        // Lays the screen out so tab fragments and their RecyclerView rows exist before the caller
        // touches them.
        return layout(controller.get());
    }

    /**
     * Idles the main looper first so posted work, such as fragment transactions and navigation, is
     * done before measuring. The exact 480 by 1600 measure and layout give RecyclerViews a real
     * size, so they create view holders. Without it, findViewHolderForAdapterPosition returns null
     * and row() throws.
     */
    private static <T extends Activity> T layout(T activity) {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return activity;
    }

    /**
     * Checks that the intent names the expected screen before building it, so a wrong target fails
     * here rather than as a cast or null later. Building from the intent keeps its extras, such as
     * the reply being edited.
     */
    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return layout(Robolectric.buildActivity(type, intent).setup().get());
    }

    /**
     * Pops the oldest recorded start, or returns null when none is left. Each start can therefore
     * be checked exactly once, in the order it happened.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Selecting a bottom-nav item navigates inside the NavHostFragment; after layout idles the
     * looper, the primary navigation fragment is the destination now shown.
     */
    private Fragment tab(AutoResponder responder, int itemId) {
        responder.bottomNav.setSelectedItemId(itemId);
        layout(responder);
        NavHostFragment host = (NavHostFragment) responder.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Back on the auto responder after another screen: its fragment resumes again. */
    private void resume() {
        // Pause then resume re-runs the current fragment's onResume, which is how the lists reload
        // what another activity saved to the store.
        controller.pause().resume();
        layout(controller.get());
    }

    private static View row(RecyclerView list, int position) {
        // Valid only for positions laid out on screen; any other position yields a null holder and
        // a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void screenAsksForContactsAndNavigatesItsTabsAndMenu() {
        // Contacts permission is not granted here, so opening the screen shows the permission
        // dialog. Its button is expected to close it and request READ_CONTACTS with request code
        // 102.
        AutoResponder responder = openFromHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.permissions_btn).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(responder).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), Arrays.asList(request.requestedPermissions));

        // Each tab switch goes through tab() so navigation is committed before the shown
        // fragment's type is checked.
        assertTrue(tab(responder, R.id.responderHomeFragment) instanceof HomeFragment);
        assertTrue(tab(responder, R.id.responderContactsFragment) instanceof ContactsFragment);
        assertTrue(tab(responder, R.id.customFragment) instanceof CustomFragment);

        shadowOf(responder).clickMenuItem(R.id.action_settings);
        // launch asserts the settings intent's target, which is all this step checks.
        launch(ResponderSettings.class, nextStarted());
        shadowOf(responder).clickMenuItem(R.id.action_help);
        assertEquals(Tutorial.class.getName(), nextStarted().getComponent().getClassName());
        // No messenger installed: its store page opens instead.
        shadowOf(responder).clickMenuItem(R.id.action_wa);
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", nextStarted().getDataString());
    }

    @Test
    public void notificationAccessIsAskedOnlyWhileTheListenerIsOff() {
        // contacts alone, as on Android 13+ where storage can't be granted
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Consent is stored as false under the screen's own preferences file, so the dialog takes
        // the notification-access path.
        app.getSharedPreferences("notifyConsent", Context.MODE_PRIVATE).edit().putBoolean("isNotifyConsent", false).commit();
        openFromHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.permissions_btn).performClick();
        // With contacts granted and the listener off, the same dialog button leads to the system's
        // notification-listener settings instead of a permission request.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextStarted().getAction());

        // Clears the remembered dialog, so a null below means the second opening showed none.
        ShadowDialog.reset();
        // The secure setting holds package and service class joined by a slash; with
        // NotificationService listed there, the screen is expected to treat access as granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
        openFromHome();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeTabTurnsRepliesOnAndSetsTheReplyText() {
        // The switch writes ReplyEnable immediately, with no save step.
        HomeFragment home = (HomeFragment) tab(openFromHome(), R.id.responderHomeFragment);
        home.binding.replySwitch.performClick();
        assertTrue(prefs.getBoolean("ReplyEnable", false));

        // Tapping preset row 1 copies entry 1 of the preset array into both the label and the
        // autoReplyText preference.
        row(home.binding.recyclerView, 1).performClick();
        String preset = app.getResources().getStringArray(R.array.auto_reply_presets)[1];
        assertEquals(preset, home.binding.replyText.getText().toString());
        assertEquals(preset, prefs.getString("autoReplyText", null));

        // The pencil opens a dialog; its set button must update the label and the stored text
        // together.
        home.binding.editImage.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edAutoReplyText)).setText("Out of office");
        dialog.findViewById(R.id.btnSetMsg).performClick();
        assertEquals("Out of office", home.binding.replyText.getText().toString());
        assertEquals("Out of office", prefs.getString("autoReplyText", null));
    }

    @Test
    public void customRepliesAreAddedEditedAndDeleted() {
        AutoResponder responder = openFromHome();
        CustomFragment custom = (CustomFragment) tab(responder, R.id.customFragment);
        // The add button starts AddCustomReply through an intent, which launch() then builds.
        custom.requireView().findViewById(R.id.fabAddReply).performClick();
        AddCustomReply add = launch(AddCustomReply.class, nextStarted());
        add.binding.incomingEdit.setText("price");
        add.binding.replyEdit.setText("It costs 5");
        // In these tests a click on titleText saves the entered pair and closes the screen.
        add.binding.titleText.performClick();
        assertTrue(add.isFinishing());

        // The list reloads only when the fragment resumes, so the count is checked after resume().
        resume();
        assertEquals(1, custom.recyclerView.getAdapter().getItemCount());
        row(custom.recyclerView, 0).findViewById(R.id.imgEdit).performClick();
        AddCustomReply edit = launch(AddCustomReply.class, nextStarted());
        assertEquals("price", edit.binding.incomingEdit.getText().toString());
        edit.binding.replyEdit.setText("It costs 6");
        // Saving from the edit screen must replace the existing entry, so the list still holds one
        // reply, now with the new text.
        edit.binding.titleText.performClick();
        List<CustomReply> saved = store.getMessageList();
        assertEquals(1, saved.size());
        assertEquals("It costs 6", saved.get(0).sendMessage);

        resume();
        row(custom.recyclerView, 0).findViewById(R.id.imgDelete).performClick();
        assertTrue(store.getMessageList().isEmpty());

        // Seeds two replies directly in the store to test swipe removal on a known list.
        store.saveMessageList(Arrays.asList(new CustomReply("a", "1"), new CustomReply("b", "2")));
        resume();
        RecyclerView.ViewHolder second = custom.recyclerView.findViewHolderForAdapterPosition(1);
        // SwipeDeleteCallback is an inner class, so it is created through this fragment instance.
        // Swiping position 1 must drop "b" from both the store and the adapter and leave "a".
        custom.new SwipeDeleteCallback().onSwiped(second, ItemTouchHelper.LEFT);
        saved = store.getMessageList();
        assertEquals(1, saved.size());
        assertEquals("a", saved.get(0).receiveMessage);
        assertEquals(1, custom.recyclerView.getAdapter().getItemCount());
    }

    /**
     * Builds a contact the way the provider stores one: a raw contact row, then a name data row
     * and one phone data row per number, all tied to the raw contact id.
     */
    private static void addContact(ContentResolver resolver, String name, String... numbers) {
        ContentValues account = new ContentValues();
        account.put(RawContacts.ACCOUNT_TYPE, "com.google");
        long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, account));
        ContentValues row = new ContentValues();
        row.put(Data.RAW_CONTACT_ID, raw);
        row.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        row.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, row);
        for (String number : numbers) {
            row = new ContentValues();
            row.put(Data.RAW_CONTACT_ID, raw);
            row.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            row.put(Phone.NUMBER, number);
            resolver.insert(Data.CONTENT_URI, row);
        }
    }

    @Test
    public void contactsArePickedKeptWithTheSavedOnesAndRemoved() {
        // Registers a test provider under the contacts authority so the picker queries these
        // inserted rows.
        Robolectric.setupContentProvider(host.ContactsProvider.class, "com.android.contacts");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Bob has two numbers and is inserted first. The picker must still show two entries with
        // Alice at row 0, so it is expected to list each name once, in name order.
        addContact(app.getContentResolver(), "Bob", "+1 555 0101", "+1 555 0102");
        addContact(app.getContentResolver(), "Alice", "+1 555 0100");
        // Carol is saved but not in the provider, so the chosen list starts with one entry.
        store.saveContactList(Collections.singletonList("Carol"));

        ContactsFragment contacts = (ContactsFragment) tab(openFromHome(), R.id.responderContactsFragment);
        assertEquals(1, contacts.adapter.getItemCount());
        contacts.binding.enableSwitch.performClick();
        assertTrue(prefs.getBoolean("ContactEnable", false));

        contacts.binding.addButton.performClick();
        AllContacts picker = launch(AllContacts.class, nextStarted());
        RecyclerView list = picker.binding.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Alice", ((TextView) row(list, 0).findViewById(R.id.txtContact)).getText().toString());
        ((CheckBox) row(list, 0).findViewById(R.id.chkContact)).performClick();
        // Checking a name appends it after the names already saved.
        assertEquals(Arrays.asList("Carol", "Alice"), store.getContactList());
        // rows bound again in another order must not check or uncheck each other's contact
        Collections.reverse(picker.contactNames);
        list.getAdapter().notifyDataSetChanged();
        layout(picker);
        assertEquals(Arrays.asList("Carol", "Alice"), store.getContactList());
        // A click on emptyText closes the picker.
        picker.binding.emptyText.performClick();
        assertTrue(picker.isFinishing());

        resume();
        // 2 counts Carol and Alice. Removing row 0 (Carol) must leave only Alice in both the store
        // and the counter.
        assertEquals("Chosen contacts: 2", contacts.binding.counterText.getText().toString());
        row(contacts.binding.recyclerView, 0).findViewById(R.id.imgConctClose).performClick();
        assertEquals(Collections.singletonList("Alice"), store.getContactList());
        assertEquals("Chosen contacts: 1", contacts.binding.counterText.getText().toString());
    }

    @Test
    public void settingsScreensSaveGroupTimeRulesAndHeader() {
        AutoResponder responder = openFromHome();
        shadowOf(responder).clickMenuItem(R.id.action_settings);
        ResponderSettings settings = launch(ResponderSettings.class, nextStarted());
        // Each settings switch writes its preference as soon as it is clicked.
        settings.binding.groupSwitch.performClick();
        assertTrue(prefs.getBoolean("GroupEnable", false));

        settings.binding.replyTimeLayout.performClick();
        ReplyTime time = launch(ReplyTime.class, nextStarted());
        // Immediate replies are the default. Checking "once" and "schedule" must uncheck both
        // other timing options and store a default start time of "09:00".
        assertTrue(time.binding.chkImmediately.isChecked());
        time.binding.chkOnce.performClick();
        time.binding.chkScheduleTime.performClick();
        assertFalse(time.binding.chkImmediately.isChecked());
        assertFalse(time.binding.chkTime.isChecked());
        assertTrue(prefs.getBoolean("ReplyOnce", false));
        assertTrue(prefs.getBoolean("ScheduleEnable", false));
        assertEquals("09:00", prefs.getString("StartTime", null));

        settings.binding.replyRulesLayout.performClick();
        ReplyRules rules = launch(ReplyRules.class, nextStarted());
        // Exact and contains matching are exclusive: checking exact unchecks contains.
        rules.binding.chkExact.performClick();
        assertFalse(rules.binding.chkContain.isChecked());
        assertTrue(prefs.getBoolean("ExactMatch", false));

        settings.binding.replyHeaderLayout.performClick();
        HeaderReply header = launch(HeaderReply.class, nextStarted());
        // The header screen reuses the reply-text dialog's view ids; setting text must enable the
        // header and update both the preference and the title.
        header.binding.switchView.performClick();
        header.binding.imageView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edAutoReplyText)).setText("[auto]");
        dialog.findViewById(R.id.btnSetMsg).performClick();
        assertTrue(prefs.getBoolean("HeaderEnable", false));
        assertEquals("[auto]", prefs.getString("HeaderText", null));
        assertEquals("[auto]", header.binding.titleText.getText().toString());
    }

    @Test
    public void statisticsShowTheCountsAndEachSendersMessagesAndReset() {
        // Seeds one statistics entry for Alice with two incoming messages, and a total of 2,
        // directly in the store.
        ReplyRule alice = new ReplyRule("Alice");
        alice.sendMessage = "I am busy";
        alice.counter = 2;
        alice.messages.addAll(Arrays.asList("hi", "are you there?"));
        store.saveList("StaticsReplyList", Collections.singletonList(alice));
        store.saveCounter(2);

        HomeFragment home = (HomeFragment) tab(openFromHome(), R.id.responderHomeFragment);
        home.binding.statsLayout.performClick();
        ReplyStatistics stats = launch(ReplyStatistics.class, nextStarted());
        // The counter shows the stored total as text.
        assertEquals("2", stats.binding.counterText.getText().toString());
        View entry = row(stats.binding.recyclerView, 0);
        assertEquals("Alice", ((TextView) entry.findViewById(R.id.txtMsgperson)).getText().toString());
        // Tapping an entry opens that sender's detail with the reply sent and each incoming
        // message as a row.
        entry.findViewById(R.id.linearReplyDetail).performClick();
        ReplyMessageList messages = launch(ReplyMessageList.class, nextStarted());
        assertEquals("I am busy", messages.binding.replyMessageText.getText().toString());
        assertEquals(2, messages.binding.messageListRecyclerView.getAdapter().getItemCount());

        // Reset must zero the total, show the empty text and clear the stored list.
        stats.binding.resetImage.performClick();
        assertEquals("0", stats.binding.counterText.getText().toString());
        assertEquals(View.VISIBLE, stats.binding.emptyText.getVisibility());
        assertTrue(store.getStaticReplyList().isEmpty());
    }

    // --- the notification listener ---

    private StatusBarNotification message(String pkg, String title, String text) {
        // The reply action is a broadcast PendingIntent. FLAG_MUTABLE lets the sender fill
        // RemoteInput results into it, so each reply shows up as a broadcast under the key
        // "reply_text".
        PendingIntent reply = PendingIntent.getBroadcast(app, 0, new Intent("test.REPLY"), PendingIntent.FLAG_MUTABLE);
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(0, "Reply", reply)
                .addRemoteInput(new RemoteInput.Builder("reply_text").setLabel("Reply").build()).build();
        Notification notification = new NotificationCompat.Builder(app, "chats")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(text).addAction(action).build();
        // All notifications share id 1, tag null and zero uid and pid; only package, title and
        // text vary.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, notification, Process.myUserHandle(), System.currentTimeMillis());
    }

    /**
     * Defaults the package to the messenger's, the only one the listener tests expect replies for.
     */
    private StatusBarNotification message(String title, String text) {
        return message("com.whatsapp", title, text);
    }

    /** Posts the notifications to the service; returns the replies it sent through the reply action. */
    private List<String> post(StatusBarNotification... notifications) {
        // A fresh service per call; its replies are read back from the shared broadcast list.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Counts the broadcasts already present so only those sent during this call are read, even
        // when post runs several times in a test.
        int before = shadowOf(app).getBroadcastIntents().size();
        for (StatusBarNotification notification : notifications) {
            service.onNotificationPosted(notification);
        }
        List<String> replies = new ArrayList<>();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Each broadcast after the mark is expected to carry RemoteInput results; its "reply_text"
        // value is one reply, kept in send order.
        for (Intent intent : sent.subList(before, sent.size())) {
            Bundle results = RemoteInput.getResultsFromIntent(intent);
            replies.add(String.valueOf(results.getCharSequence("reply_text")));
        }
        return replies;
    }

    private void replyWith(String text) {
        // commit() writes synchronously, so the service sees the text as soon as it is created.
        prefs.edit().putBoolean("ReplyEnable", true).putString("autoReplyText", text).commit();
    }

    @Test
    public void serviceRepliesWithTheMatchingCustomReplyElseTheReplyTextAndCountsIt() {
        replyWith("I am busy");
        store.saveMessageList(Arrays.asList(new CustomReply("price", "It costs 5")));
        // "What is the PRICE?" contains "price" regardless of case, so it gets the custom reply.
        // "hello" gets the reply text. The third notification comes from another package and gets
        // none, leaving 2 replies and a total of 2.
        assertEquals(Arrays.asList("It costs 5", "I am busy"),
                post(message("Alice", "What is the PRICE?"), message("Alice", "hello"),
                        message("com.example.other", "Alice", "price")));
        assertEquals(2, store.getCounter());
        List<ReplyRule> stats = store.getStaticReplyList();
        // Both of Alice's messages go into one statistics entry with counter 2, in arrival order.
        assertEquals("Alice", stats.get(0).person);
        assertEquals(2, stats.get(0).counter);
        assertEquals(Arrays.asList("What is the PRICE?", "hello"), stats.get(0).messages);
    }

    @Test
    public void serviceSkipsGroupsWhenOffOtherContactsAndEverythingWhenOff() {
        replyWith("I am busy");
        // This group-style title gets no reply while GroupEnable is off, and the reply text once
        // it is on.
        assertEquals(Collections.emptyList(), post(message("Family: Alice", "hi all")));
        prefs.edit().putBoolean("GroupEnable", true).commit();
        assertEquals(Arrays.asList("I am busy"), post(message("Family: Alice", "hi all")));

        // With the contact filter on and only Bob chosen, Alice is skipped, so the single reply
        // and the first statistics entry belong to Bob.
        prefs.edit().putBoolean("ContactEnable", true).commit();
        store.saveContactList(Collections.singletonList("Bob"));
        assertEquals(Arrays.asList("I am busy"), post(message("Alice", "hi"), message("Bob", "hi")));
        assertEquals("Bob", ((ReplyRule) store.getStaticReplyList().get(0)).person);

        // Turning ReplyEnable off stops replies even to a chosen contact.
        prefs.edit().putBoolean("ReplyEnable", false).commit();
        assertEquals(Collections.emptyList(), post(message("Bob", "hi")));
    }

    @Test
    public void serviceAppliesExactRuleHeaderOncePerSenderAndSchedule() {
        replyWith("I am busy");
        store.saveMessageList(Arrays.asList(new CustomReply("price", "It costs 5")));
        // Exact matching, a header and once-per-sender are all turned on together.
        prefs.edit().putBoolean("ExactMatch", true).putBoolean("HeaderEnable", true).putString("HeaderText", "[auto]")
                .putBoolean("ReplyOnce", true).commit();
        // "what is the price" no longer matches "price" exactly, so it gets the reply text.
        // Alice's second message gets nothing under ReplyOnce. Bob's " Price " must still match,
        // so matching ignores surrounding spaces and case. Each reply is the header, a newline,
        // then the text.
        assertEquals(Arrays.asList("[auto]\nI am busy", "[auto]\nIt costs 5"),
                post(message("Alice", "what is the price"), message("Alice", "again?"), message("Bob", " Price ")));

        java.util.Calendar now = java.util.Calendar.getInstance();
        // Sets a window that starts two hours ahead and lasts 30 minutes, so now is outside it. At
        // 14:xx the window is 16:00 to 16:30; at 22:xx the modulo wraps it to 00:00 to 00:30.
        int hour = (now.get(java.util.Calendar.HOUR_OF_DAY) + 2) % 24;
        prefs.edit().putBoolean("ReplyOnce", false).putBoolean("ScheduleEnable", true)
                .putString("StartTime", String.format("%02d:00", hour))
                .putString("EndTime", String.format("%02d:30", hour)).commit();
        assertEquals(Collections.emptyList(), post(message("Carol", "hi")));
    }
}
