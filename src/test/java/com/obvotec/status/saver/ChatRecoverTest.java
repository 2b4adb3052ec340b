/*
 * Robolectric tests that drive Recover Chats end to end. They open it from Home's card, grant
 * storage and notification-listener access, and feed messenger notifications to
 * NotificationService. They then check the chat list, each chat's messages, deleting chats by long
 * press, and how MediaObService copies media into the app's own folders. AppDatabase.instance and
 * MessageSaver.lastStored are process-wide, so freshStore resets them before each test. Tests
 * receive messages before calling openWithAccess, then await the asynchronous load before reading
 * any rows.
 */
package com.obvotec.status.saver;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obvotec.status.saver.a3_auto_responder.NotificationService;
import com.obvotec.status.saver.a4_recover_chats.ChatRecover;
import com.obvotec.status.saver.a4_recover_chats.MediaObService;
import com.obvotec.status.saver.a4_recover_chats.MessageSaver;
import com.obvotec.status.saver.a4_recover_chats.MessageView;
import com.obvotec.status.saver.main.Home;
import com.obvotec.status.saver.main.Tutorial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import database.AppDatabase;
import dialogs.Dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatRecoverTest {

    // Android 13 and later grant the media permissions; the legacy storage ones are never granted there.
    private static final String[] STORAGE = {Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    /**
     * Shared target for the shadow calls that grant permissions, write secure settings and record
     * started activities and services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshStore() {
        // The database and the repost memory are per process; each test starts empty.
        if (AppDatabase.instance != null) {
            // The database is closed before the field is cleared, so no later test reaches a
            // closed database through the static field.
            AppDatabase.instance.database.close();
            AppDatabase.instance = null;
        }
        // Without this, a message posted in an earlier test could count as a repost here and be
        // dropped.
        MessageSaver.lastStored.clear();
    }

    /** Opens Recover Chats through Home's card, as the user does. */
    private ChatRecover openFromHome() {
        // setup() takes Home through create, start and resume, so the card's click listener is
        // attached before the click.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.cardChatRecover).performClick();
        // Robolectric only records the started intent and does not launch it, so the activity is
        // built from that same intent on the next line.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatRecover.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ChatRecover.class, started).setup().get();
    }

    private ChatRecover openWithAccess() {
        // The secure setting lists enabled listeners as "package/class". Naming
        // NotificationService there, together with the storage grant, gives the screen both kinds
        // of access before it starts.
        shadowOf(app).grantPermissions(STORAGE);
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
        return openFromHome();
    }

    /** Idles the main looper until the background work (AsyncTask, file observer) is seen done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. The sleep lets real background threads
        // advance, and the idle runs whatever they posted to the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so a condition that never came true fails the test
        // instead of passing silently.
        assertTrue(done.getAsBoolean());
    }

    private static int count(RecyclerView list) {
        // -1 means no adapter has been set yet. This keeps await(count == 0) from passing before
        // the load finishes, because a fresh list also has zero children.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and returns the text of the given view in each shown row. */
    private static List<String> rows(RecyclerView list, int textId) {
        // A RecyclerView has no child views until it is measured and laid out. The exact 480 by
        // 1600 size decides how many rows appear, and only those rows are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Lets a remove animation end, so only the rows still in the list are children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second layout after the animations end drops views of removed rows, which a single
        // pass would still report.
        list.layout(0, 0, 480, 1600);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children are read in layout order, top to bottom, so the list matches the adapter
            // order of the visible rows.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private StatusBarNotification notification(String pkg, String title, String text, boolean summary) {
        // Every test notification uses the same channel and group. Only the summary flag marks the
        // group summary that the listener must ignore.
        Notification notification = new NotificationCompat.Builder(app, "chats")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(text)
                .setGroup("chats").setGroupSummary(summary).build();
        // Package and opPkg are both pkg, id is 1, tag is null, and uid, pid and score are 0.
        // Since every notification shares id 1, only the package and content tell them apart.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, notification, Process.myUserHandle(), System.currentTimeMillis());
    }

    /** Posts messenger messages ("sender", "text" pairs) to the app's notification listener. */
    private void receive(String... senderText) {
        // Each call builds a new service instance; stored messages outlive it because they live in
        // the database.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Steps by two over sender/text pairs. An odd count would index past the end on its last
        // sender.
        for (int i = 0; i < senderText.length; i += 2) {
            service.onNotificationPosted(notification("com.whatsapp", senderText[i], senderText[i + 1], false));
        }
    }

    @Test
    public void screenAsksForAccessCreatesFoldersAndOffersHelp() {
        ChatRecover screen = openFromHome();
        // Opening the screen starts MediaObService; its intent is the next recorded service start.
        assertEquals(MediaObService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // No storage yet: the storage dialog asks with the code the screen answers to.
        Dialog storage = ShadowDialog.getLatestDialog();
        // The button triggers the runtime request, which the shadow records with its request code.
        storage.findViewById(R.id.permissions_btn).performClick();
        int code = shadowOf(screen).getLastRequestedPermission().requestCode;
        shadowOf(app).grantPermissions(STORAGE);
        int[] granted = new int[STORAGE.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Feeding the recorded code back imitates the system's answer. The screen reacts only to
        // its own code, so a wrong code would skip the folder setup checked below.
        screen.onRequestPermissionsResult(code, STORAGE, granted);

        // The folders are app name / recover-chats folder. Images and videos go under DCIM and
        // audios under MUSIC.
        String folder = app.getString(R.string.app_name) + "/" + app.getString(R.string.folder_recover_chats);
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder + "/images").isDirectory());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder + "/videos").isDirectory());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), folder + "/audios").isDirectory());
        // Then the messenger's media folder is asked for.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.okayButton));

        // With storage but no notification access, the consent dialog comes up on the next start.
        openFromHome();
        // A second screen is built now that storage is granted. Its latest dialog is the
        // notification-access consent, not the storage one.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton));

        shadowOf(screen).clickMenuItem(R.id.action_help);
        assertEquals(Tutorial.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsFromTwoSendersGiveTwoChatsAndTheirMessages() throws Exception {
        // Two senders each post one message. These are the baseline before the repost and noise
        // below.
        receive("Alice", "Hi", "Bob", "Hello");
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        StatusBarNotification howAreYou = notification("com.whatsapp", "Alice", "How are you?", false);
        // Stored once here; posting the same notification again on the next line must not store it
        // a second time.
        service.onNotificationPosted(howAreYou);
        // A repost of the same message, the group summary and another app's notification add nothing.
        service.onNotificationPosted(howAreYou);
        service.onNotificationPosted(notification("com.whatsapp", "WhatsApp", "3 messages from 2 chats", true));
        service.onNotificationPosted(notification("com.example.mail", "Carol", "Invoice", false));

        ChatRecover screen = openWithAccess();
        RecyclerView chats = screen.findViewById(R.id.chatsView);
        // Exactly two chats: the summary titled "WhatsApp" and the other app's "Carol" added none.
        await(() -> count(chats) == 2);
        assertEquals(Arrays.asList("Alice", "Bob"), rows(chats, R.id.user_id));
        assertEquals(View.GONE, screen.findViewById(R.id.noFilesLayout).getVisibility());

        // Tapping Alice's card opens MessageView for that chat.
        chats.getChildAt(0).findViewById(R.id.card_view).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageView.class.getName(), open.getComponent().getClassName());
        MessageView view = Robolectric.buildActivity(MessageView.class, open).setup().get();
        // Alice has "Hi" and one "How are you?"; the repost made no third row.
        await(() -> count(view.messagesView) == 2);
        assertEquals(Arrays.asList("Hi", "How are you?"), rows(view.messagesView, R.id.message_text));
        assertEquals(Arrays.asList("Alice", "Alice"), rows(view.messagesView, R.id.message_sender));
        assertEquals(View.GONE, view.noFilesText.getVisibility());
    }

    @Test
    public void noChatsShowsTheEmptyView() throws Exception {
        ChatRecover screen = openWithAccess();
        RecyclerView chats = screen.findViewById(R.id.chatsView);
        // Only passes once an adapter exists and is empty, thanks to count's -1.
        await(() -> count(chats) == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noFilesLayout).getVisibility());
    }

    private static void deleteByLongPress(RecyclerView chats, int row) {
        // Lays the list out so the requested row exists as a child view.
        rows(chats, R.id.user_id);
        // the long press is consumed, so its release does not also open the chat
        assertTrue(chats.getChildAt(row).findViewById(R.id.card_view).performLongClick());
        // The long press shows a choice dialog; its title is checked so the wrong dialog cannot be
        // confirmed by mistake.
        Dialogs.ChoiceDialog dialog = (Dialogs.ChoiceDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete", dialog.titleText.getText().toString());
        dialog.positiveButton.performClick();
        // The positive button must also dismiss the dialog, or the next long press would find this
        // one as the latest dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deletingOneChatAndThenAnotherRemovesExactlyThoseTwo() throws Exception {
        // Three chats in arrival order: Alice, Bob, Carol.
        receive("Alice", "Hi", "Bob", "Hello", "Carol", "Hey");
        ChatRecover screen = openWithAccess();
        RecyclerView chats = screen.findViewById(R.id.chatsView);
        await(() -> count(chats) == 3);

        // Removes Alice, the first row.
        deleteByLongPress(chats, 0);
        await(() -> count(chats) == 2);
        assertEquals(Arrays.asList("Bob", "Carol"), rows(chats, R.id.user_id));
        // Bob's row was bound at position 1; after the first delete it is the first row.
        deleteByLongPress(chats, 0);
        await(() -> count(chats) == 1);
        assertEquals(Arrays.asList("Carol"), rows(chats, R.id.user_id));

        // The database keeps only Carol: a new screen loads one chat.
        RecyclerView reloaded = openWithAccess().findViewById(R.id.chatsView);
        await(() -> count(reloaded) == 1);
        assertEquals(Arrays.asList("Carol"), rows(reloaded, R.id.user_id));
    }

    @Test
    public void mediaInAWatchedFolderIsCopiedAndListed() throws Exception {
        // Both watched folders are created under the messenger's media directory before the
        // service starts watching.
        File media = MediaObService.whatsappMediaDir();
        File images = new File(media, "WhatsApp Images");
        // A nested folder one level below Voice Notes, to check that files in such subfolders are
        // also picked up.
        File voiceWeek = new File(media, "WhatsApp Voice Notes/202519");
        // mkdirs returns false if a folder already exists, so both must be new. The && skips the
        // second call if the first fails.
        assertTrue(images.mkdirs() && voiceWeek.mkdirs());
        // Only created, never started; it is destroyed in finally so its watching stops even when
        // an assertion fails.
        ServiceController<MediaObService> service = Robolectric.buildService(MediaObService.class).create();
        try {
            // The messenger finishes a file elsewhere and moves it in.
            File photo = new File(media, "IMG-1.jpg");
            Files.write(photo.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
            // The file is written outside the watched folder and then moved in, so the watcher
            // sees a finished file arrive.
            Files.move(photo.toPath(), new File(images, photo.getName()).toPath());
            File voice = new File(media, "PTT-1.opus");
            Files.write(voice.toPath(), "voice".getBytes(StandardCharsets.UTF_8));
            Files.move(voice.toPath(), new File(voiceWeek, voice.getName()).toPath());

            String folder = app.getString(R.string.app_name) + "/" + app.getString(R.string.folder_recover_chats);
            File photoCopy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder + "/images/IMG-1.jpg");
            File voiceCopy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), folder + "/audios/PTT-1.opus");
            // Five bytes is the length of both "photo" and "voice", so each copy is complete.
            await(() -> photoCopy.length() == 5 && voiceCopy.length() == 5);
            assertEquals("photo", new String(Files.readAllBytes(photoCopy.toPath()), StandardCharsets.UTF_8));

            // The messenger deletes its file; the copy stays and the media tab lists it.
            assertTrue(new File(images, "IMG-1.jpg").delete());
            ChatRecover screen = openWithAccess();
            screen.bottomNav.setSelectedItemId(R.id.mediaFragment);
            // Runs the fragment switch posted by the selection before the grid is looked up.
            ShadowLooper.idleMainLooper();
            RecyclerView grid = screen.findViewById(R.id.rv);
            assertEquals(Arrays.asList("IMG-1.jpg"), rows(grid, R.id.media_name));

            TabLayout tabs = screen.findViewById(R.id.tabLayout);
            // The second tab has nothing copied for it, so the empty layout shows.
            tabs.selectTab(tabs.getTabAt(1));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.noFilesLayout).getVisibility());
            tabs.selectTab(tabs.getTabAt(2));
            // The third tab lists the voice note taken from the nested folder.
            assertEquals(Arrays.asList("PTT-1.opus"), rows(grid, R.id.media_name));
        } finally {
            service.destroy();
        }
    }
}
