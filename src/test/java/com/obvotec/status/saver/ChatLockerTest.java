/*
 * Exercises the chat locker: PIN setup and entry in Locker, the consent and permission cards in
 * ChatLocker, and the chat list over the database's "chats" table. It also covers the
 * accessibility service that stores and gates messenger chats, the settings preferences and the
 * manifest entries. Tests seed state directly through FingerprintHelper, which holds the PIN, and
 * LockDatabaseHelper. They then drive screens and read the recorded start intents, toasts and
 * dialogs. The static fields ChatLocker.lockRequested and ChatListFragment.allChats are set and
 * read directly, so what one screen does is seen by the service and the fragment without extra
 * wiring.
 */
package com.obvotec.status.saver;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.biometric.BiometricPrompt;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obvotec.status.saver.a5_chat_locker.AccessibilityServ;
import com.obvotec.status.saver.a5_chat_locker.ChatLocker;
import com.obvotec.status.saver.a5_chat_locker.DeviceAdminService;
import com.obvotec.status.saver.a5_chat_locker.Locker;
import com.obvotec.status.saver.a5_chat_locker.LockerSetting;
import com.obvotec.status.saver.main.Home;
import com.obvotec.status.saver.main.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.Collections;

import app.chatlock.ui.ChatItem;
import app.chatlock.ui.ChatListFragment;
import app.chatlock.ui.LockAuthCallback;
import app.chatlock.ui.LockDatabaseHelper;
import app.chatlock.ui.SettingsFragment;
import security.AuthManager;
import security.FingerprintHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatLockerTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Both helpers use the test application, so they see the same preferences and database as the
     * screens under test.
     */
    private final FingerprintHelper store = new FingerprintHelper(app);
    private final LockDatabaseHelper db = new LockDatabaseHelper(app);

    /**
     * Writes a chat row straight into the table. isLock is 1 or 0 in these tests, and checkLock is
     * always 0. The connection is closed after the insert; the next read or write reopens it.
     */
    private void addChat(String name, int isLock) {
        ContentValues values = new ContentValues();
        values.put("username", name);
        values.put("isLock", isLock);
        values.put("checkLock", 0);
        db.getWritableDatabase().insert("chats", null, values);
        db.close();
    }

    /**
     * Returns -1 when no row has that name, which is how deletion is checked.
     */
    private int lockOf(String name) {
        for (ChatItem chat : db.getChats()) if (chat.username.equals(name)) return chat.isLock;
        return -1;
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void type(Locker locker, String digits) {
        // Each keypad key is found by a tag equal to its digit, so "4321" clicks four keys in
        // order.
        for (char c : digits.toCharArray()) locker.binding.pinLockView.findViewWithTag(String.valueOf(c)).performClick();
    }

    private static void layout(View view) {
        // A fixed 480 by 800 size makes the RecyclerView create its child rows, which getChildAt
        // relies on.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static void idle() {
        // Runs main-looper work posted up to 600 ms ahead; the PIN check and the dialog actions
        // are observed only after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private ChatLocker chatLocker() {
        // Consent is stored first so the screen opens without the consent dialog;
        // consentDialogAndPermissionCard shows what happens without it.
        app.getSharedPreferences("wa_locker_launch", 0).edit().putBoolean("ACCESS_CONSENT", true).commit();
        return Robolectric.buildActivity(ChatLocker.class).setup().get();
    }

    private static AccessibilityEvent event(int type, String pkg, String cls, String... text) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setPackageName(pkg);
        event.setClassName(cls);
        // The text list plays the clicked view's texts. With "Carol" first, the service is
        // expected to take the first text as the chat name.
        Collections.addAll(event.getText(), text);
        return event;
    }

    @Test
    public void homeCardSetsThePinThenThePinOpensChatLocker() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.cardChatLocker).performClick();
        Locker locker = Robolectric.buildActivity(Locker.class, next()).setup().get();
        // With no PIN stored, Locker starts in setup mode; the same four digits entered twice
        // confirm the PIN.
        assertEquals("Setup your pin", locker.binding.titleText.getText().toString());
        type(locker, "4321");
        locker.binding.primaryButton.performClick();
        type(locker, "4321");
        locker.binding.primaryButton.performClick();
        assertEquals("Pin set successfully", ShadowToast.getTextOfLatestToast());
        // What is stored is the encoded PIN, not the digits.
        assertEquals(store.encodePin("4321"), store.preferences.getString("security_ppf_pref_pin", ""));
        // the chat-lock PIN leaves the app lock off
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(Home.class.getName(), next().getComponent().getClassName());

        locker = Robolectric.buildActivity(Locker.class).setup().get();
        // After four wrong digits and the idle, the toast must show and the gate must stay locked.
        type(locker, "1234");
        idle();
        assertEquals("Pin does not match", ShadowToast.getTextOfLatestToast());
        assertFalse(locker.unlocked);
        type(locker, "4321");
        idle();
        // The correct PIN opened from the card starts ChatLocker and closes the gate.
        assertEquals(ChatLocker.class.getName(), next().getComponent().getClassName());
        assertTrue(locker.isFinishing());
    }

    @Test
    public void fingerprintFromTheServiceReturnsToTheMessenger() throws Exception {
        store.setPin("4321");
        Intent fromService = new Intent(app, Locker.class).putExtra("fromService", "Whatsapp");
        Locker locker = Robolectric.buildActivity(Locker.class, fromService).setup().get();
        // The result's constructor is not public, so reflection builds one to hand straight to the
        // success callback.
        Constructor<BiometricPrompt.AuthenticationResult> result =
                BiometricPrompt.AuthenticationResult.class.getDeclaredConstructor(BiometricPrompt.CryptoObject.class, int.class);
        result.setAccessible(true);
        new AuthManager(locker, new LockAuthCallback(locker)).promptCallback.onAuthenticationSucceeded(result.newInstance(null, 2));
        idle();
        assertTrue(locker.unlocked);
        // A gate opened for the messenger clears wa_locked and just finishes, starting nothing, so
        // the user lands back in the messenger.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("wa_locked", true));
        assertTrue(locker.isFinishing());
        assertNull(next());
    }

    @Test
    public void backOnTheServiceGateLeavesToTheHomeScreen() {
        store.setPin("4321");
        Locker gate = Robolectric.buildActivity(Locker.class, new Intent(app, Locker.class).putExtra("fromService", "Chat")).setup().get();
        // A gate opened by the service sends Back to the home screen rather than the guarded chat;
        // one opened from the card just finishes and starts nothing.
        gate.onBackPressed();
        Intent home = next();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(gate.isFinishing());

        Locker fromCard = Robolectric.buildActivity(Locker.class).setup().get();
        fromCard.onBackPressed();
        assertNull(next());
        assertTrue(fromCard.isFinishing());
    }

    @Test
    public void consentDialogAndPermissionCard() {
        ChatLocker locker = Robolectric.buildActivity(ChatLocker.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        View warning = consent.findViewById(R.id.checkBoxWarning);
        // Confirming unchecked shows the warning; checking the box hides it. Confirming then saves
        // consent and opens accessibility settings.
        consent.findViewById(R.id.confirmButton).performClick();
        assertEquals(View.VISIBLE, warning.getVisibility());
        ((CheckBox) consent.findViewById(R.id.checkBox)).setChecked(true);
        assertEquals(View.GONE, warning.getVisibility());
        consent.findViewById(R.id.confirmButton).performClick();
        assertFalse(consent.isShowing());
        assertTrue(app.getSharedPreferences("wa_locker_launch", 0).getBoolean("ACCESS_CONSENT", false));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());

        locker.findViewById(R.id.accessibility_layout).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());
        // With both permissions still missing, dismissing is refused with a toast.
        locker.dismissText.performClick();
        assertEquals("Please allow both Permissions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionTitleTurnsBackWhenAccessibilityIsRevoked() {
        // Grants battery-optimisation exemption and lists the service in secure settings, the two
        // checks behind the permission card title.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + AccessibilityServ.class.getName());
        app.getSharedPreferences("wa_locker_launch", 0).edit().putBoolean("ACCESS_CONSENT", true).commit();
        ActivityController<ChatLocker> controller = Robolectric.buildActivity(ChatLocker.class).setup();
        assertEquals(app.getString(R.string.perm_granted), controller.get().permissionTitle.getText().toString());

        // Turning accessibility off and resuming must switch the title back, so the check runs on
        // each resume.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        controller.pause().resume();
        assertEquals(app.getString(R.string.locker_perm_required), controller.get().permissionTitle.getText().toString());
    }

    @Test
    public void chatListSwitchesLocksAndDeletesSelectedChats() {
        addChat("Alice", 1);
        addChat("Bob", 0);
        ChatLocker locker = chatLocker();
        ChatListFragment list = (ChatListFragment) locker.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView rv = list.recyclerView;
        layout(rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 0's box starts unchecked.
        assertFalse(((CheckBox) rv.getChildAt(0).findViewById(R.id.lockButton)).isChecked());

        // rows bound again in another order must not write into each other's chat
        Collections.reverse(ChatListFragment.allChats);
        rv.getAdapter().notifyDataSetChanged();
        layout(rv);
        assertEquals(1, lockOf("Alice"));
        assertEquals(0, lockOf("Bob"));

        ((CheckBox) rv.getChildAt(1).findViewById(R.id.lockButton)).performClick();
        assertEquals(0, lockOf("Alice"));

        View row = rv.getChildAt(0);
        // Presses the middle of row 0 and idles past the long-press timeout with no ACTION_UP,
        // which must enter selection mode with one chat selected.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertTrue(list.selectionMode);
        assertEquals(1, list.selectedIds.size());
        // Delete asks for confirmation; after the positive button and idle, Bob's row is gone from
        // the table and the adapter.
        list.onActionItemClicked(list.actionMode, list.actionMode.getMenu().findItem(R.id.action_delete));
        (ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(-1, lockOf("Bob"));
        assertEquals(1, db.getChats().size());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void addButtonThenTheNextMessengerChatIsStored() {
        ChatLocker locker = chatLocker();
        // Without the service enabled, the add button sends the user to accessibility settings and
        // does not request a lock.
        locker.findViewById(R.id.floatingActionButton).performClick();
        assertFalse(ChatLocker.lockRequested);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());

        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + AccessibilityServ.class.getName());
        locker.findViewById(R.id.floatingActionButton).performClick();
        // Once the service is listed as enabled, the same button sets the static request flag for
        // the service to act on.
        assertTrue(ChatLocker.lockRequested);

        AccessibilityServ service = Robolectric.setupService(AccessibilityServ.class);
        // A click in the messenger while the flag is set stores Carol as locked, clears the flag
        // and brings ChatLocker back.
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_VIEW_CLICKED, "com.whatsapp", "android.widget.RelativeLayout", "Carol", "10:30", "hi"));
        assertEquals(1, lockOf("Carol"));
        assertFalse(ChatLocker.lockRequested);
        assertEquals(ChatLocker.class.getName(), next().getComponent().getClassName());

        // A second request for a name already stored shows "Already exist" and adds no row.
        ChatLocker.lockRequested = true;
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_VIEW_CLICKED, "com.whatsapp", "android.widget.RelativeLayout", "Carol", "11:00"));
        assertEquals("Already exist", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getChats().size());
    }

    @Test
    public void serviceLocksLockedChatsAndTheMessenger() {
        addChat("Alice", 1);
        addChat("Bob", 0);
        AccessibilityServ service = Robolectric.setupService(AccessibilityServ.class);
        // Opening an unlocked chat starts nothing; opening a locked one starts Locker with "Chat"
        // as the source.
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_VIEW_CLICKED, "com.whatsapp", "android.widget.RelativeLayout", "Bob", "9:00"));
        assertNull(next());
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_VIEW_CLICKED, "com.whatsapp", "android.widget.RelativeLayout", "Alice", "9:00"));
        Intent gate = next();
        assertEquals(Locker.class.getName(), gate.getComponent().getClassName());
        assertEquals("Chat", gate.getStringExtra("fromService"));

        // Returning to the messenger's home window starts nothing while the app lock is off, or
        // while it is on but wa_locked is false.
        AccessibilityEvent home = event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.whatsapp", "com.whatsapp.HomeActivity");
        service.onAccessibilityEvent(home);
        assertNull(next());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_app_lock", true).putBoolean("wa_locked", false).commit();
        service.onAccessibilityEvent(home);
        assertNull(next());
        // Switching to the launcher sets wa_locked, so the next return to the messenger opens the
        // gate with "Whatsapp" as the source.
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.android.launcher", "Launcher"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("wa_locked", false));
        service.onAccessibilityEvent(home);
        assertEquals("Whatsapp", next().getStringExtra("fromService"));
    }

    @Test
    public void settingsScreen() throws Exception {
        store.setPin("4321");
        addChat("Alice", 1);
        ChatLocker locker = chatLocker();
        shadowOf(locker).clickMenuItem(R.id.action_settings);
        ActivityController<LockerSetting> controller = Robolectric.buildActivity(LockerSetting.class, next()).setup();
        SettingsFragment settings = (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.settings_container);

        // Each preference acts on click. The accessibility switch stays unchecked and only opens
        // settings, since the service is not enabled here.
        settings.findPreference("pref_fingerprint").performClick();
        assertTrue(store.isFingerprintEnabled());
        SwitchPreference accessibility = settings.findPreference("pref_accessibility");
        accessibility.performClick();
        assertFalse(accessibility.isChecked());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());
        settings.findPreference("pref_battery").performClick();
        Intent battery = next();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        // The battery request carries a "package:" URI for this app.
        assertEquals("package:" + app.getPackageName(), battery.getDataString());
        settings.findPreference("pref_autostart").performClick();
        assertEquals("Auto start is not needed on this phone", ShadowToast.getTextOfLatestToast());
        settings.findPreference("pref_uninstall").performClick();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, next().getAction());

        settings.findPreference("pref_backup").performClick();
        AlertDialog backup = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(backup).getView()).setText("one");
        backup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Backup Completed", ShadowToast.getTextOfLatestToast());
        db.getWritableDatabase().delete("chats", null, null);
        db.close();
        // After the table is emptied, restoring item 0 brings Alice back as locked.
        settings.findPreference("pref_restore").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(1, lockOf("Alice"));

        settings.findPreference("pref_change_pass").performClick();
        // Confirming the change-PIN dialog clears the PIN and reopens Locker to set a new one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(store.isPinSet());
        assertEquals(Locker.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void deviceAdminAndServiceAreDeclared() throws Exception {
        PackageManager pm = app.getPackageManager();
        ComponentName admin = new ComponentName(app, DeviceAdminService.class);
        // The manifest must declare the admin receiver with its policy metadata and the bind-admin
        // permission, and the service with the bind-accessibility permission and its config.
        assertEquals(R.xml.device_admin, pm.getReceiverInfo(admin, PackageManager.GET_META_DATA).metaData.getInt(DeviceAdminService.DEVICE_ADMIN_META_DATA));
        assertEquals("android.permission.BIND_DEVICE_ADMIN", pm.getReceiverInfo(admin, 0).permission);
        ServiceInfo service = pm.getServiceInfo(new ComponentName(app, AccessibilityServ.class), PackageManager.GET_META_DATA);
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", service.permission);
        assertEquals(R.xml.accessibility_service_config, service.metaData.getInt("android.accessibilityservice"));

        // After the admin receiver's onEnabled runs, a fresh settings screen must show the
        // uninstall switch checked.
        new DeviceAdminService().onEnabled(app, new Intent(DeviceAdminService.ACTION_DEVICE_ADMIN_ENABLED));
        LockerSetting screen = Robolectric.buildActivity(LockerSetting.class).setup().get();
        SettingsFragment settings = (SettingsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertTrue(((SwitchPreference) settings.findPreference("pref_uninstall")).isChecked());
    }
}
