/*
 * Robolectric tests of the app lock. They cover setting a PIN twice from settings, refusing short
 * and mismatched PINs, start-up routing from Splash to Home or the PIN screen, fingerprint
 * outcomes through AuthManager, and the settings switches, rate link and reset. Each test drives
 * real activities, presses the PIN pad by view tag, and checks the next started activity, the
 * latest toast or dialog, and the values FingerprintHelper keeps. The store field reads the same
 * preferences the app writes, so it can also seed a PIN or the enabled flag before an activity
 * starts.
 */
package com.obvotec.status.saver;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.preference.SwitchPreference;
import androidx.test.core.app.ApplicationProvider;

import com.obvotec.status.saver.main.AppLockSettings;
import com.obvotec.status.saver.main.Home;
import com.obvotec.status.saver.main.PPFLock;
import com.obvotec.status.saver.main.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.time.Duration;

import app.listeners.BiometricAuthCallback;
import dialogs.Dialogs;
import app.listeners.PinSettingsFragment;
import security.AuthManager;
import security.FingerprintHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private final FingerprintHelper store = new FingerprintHelper(app);

    /**
     * Presses one pad key per character, finding each key by a tag equal to the digit. A digit
     * with no matching tag gives null and throws.
     */
    private static void type(View pad, String digits) {
        for (char c : digits.toCharArray()) {
            pad.findViewWithTag(String.valueOf(c)).performClick();
        }
    }

    /**
     * Pops the next activity start recorded by the shadow application and returns its class name,
     * or null when nothing was started. Each call consumes one entry, so the checks must follow
     * the order in which activities were started.
     */
    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Opens settings the way a user does: it clicks the app-lock menu item in Home, checks that
     * AppLockSettings was started, builds that activity from the same intent, and returns the
     * fragment in settings_container.
     */
    private PinSettingsFragment openSettingsFromHome() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_app_lock);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLockSettings.class.getName(), next.getComponent().getClassName());
        AppLockSettings settings = Robolectric.buildActivity(AppLockSettings.class, next).setup().get();
        return (PinSettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /**
     * setup() runs create, start and resume, so the screen has already read its intent extras and
     * the stored PIN before the test touches it.
     */
    private PPFLock pinScreen(Intent intent) {
        return Robolectric.buildActivity(PPFLock.class, intent).setup().get();
    }

    @Test
    public void pinSwitchSetsThePinEnteredTwice() {
        PinSettingsFragment fragment = openSettingsFromHome();
        // With no PIN stored, the fingerprint switch starts out disabled.
        assertFalse(fragment.fingerprintSwitch.isEnabled());
        fragment.pinSwitch.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Turning the switch on starts the PIN screen with the fromSettings extra. That intent is
        // kept to build the screen below.
        assertEquals("fromSettings", next.getStringExtra("fromSettings"));
        // switched on but no PIN yet: the start still opens Home
        Robolectric.buildActivity(Splash.class).setup();
        // This pops Splash's own start, because the PIN screen's intent was already taken off the
        // queue above.
        assertEquals(Home.class.getName(), nextStarted());

        PPFLock lock = pinScreen(next);
        View pad = lock.binding.pinLockView;
        type(pad, "1234");
        // The first entry moves the screen to its confirm step.
        lock.binding.primaryButton.performClick();
        assertEquals("Enter your pin again", lock.binding.titleText.getText().toString());
        type(pad, "1234");
        lock.binding.primaryButton.performClick();
        assertEquals("Pin set successfully", ShadowToast.getTextOfLatestToast());
        // The stored value is the hex SHA-256 of the PIN, so it is compared against encodePin and
        // not against the plain digits.
        assertEquals(store.encodePin("1234"), store.preferences.getString("security_ppf_pref_pin", ""));
        // Confirming from settings also sets the enabled flag, which setPin alone never writes.
        assertTrue(store.preferences.getBoolean("security_ppf_pref_pin_enabled", false));
        assertEquals("Continue", lock.binding.primaryButton.getText().toString());
        // with a fingerprint sensor, Continue offers fingerprint unlock; yes turns it on and closes
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(true);
        lock.binding.primaryButton.performClick();
        // The offer is the app's ChoiceDialog, taken as the latest dialog shown.
        Dialogs.ChoiceDialog offer = (Dialogs.ChoiceDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to enable biometric authentication?", offer.messageText.getText().toString());
        offer.positiveButton.performClick();
        assertTrue(store.isFingerprintEnabled());
        assertTrue(lock.isFinishing());
        // Closing after fingerprint is turned on starts no new activity.
        assertNull(nextStarted());
    }

    @Test
    public void setUpRejectsShortAndMismatchedPins() {
        // Without the fromSettings extra and with no PIN stored, the screen starts in setup mode.
        PPFLock lock = pinScreen(new Intent(app, PPFLock.class));
        View pad = lock.binding.pinLockView;
        type(pad, "123");
        lock.binding.primaryButton.performClick();
        assertEquals("Pin must be 4 digits", ShadowToast.getTextOfLatestToast());

        // Delete removes one digit, so 12 plus 34 gives a valid 1234 as the first entry, and the
        // confirm entry of 5678 then differs from it.
        pad.findViewWithTag("delete").performClick();
        type(pad, "34");
        lock.binding.primaryButton.performClick();
        type(pad, "5678");
        lock.binding.primaryButton.performClick();
        assertEquals("Pin does not match", ShadowToast.getTextOfLatestToast());
        // A mismatch returns to the first step and stores nothing.
        assertEquals("Setup your pin", lock.binding.titleText.getText().toString());
        assertFalse(store.isPinSet());
    }

    @Test
    public void startAsksForThePinThenOpensHome() {
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(Home.class.getName(), nextStarted());

        store.setPin("2580");
        Robolectric.buildActivity(Splash.class).setup();
        // A stored PIN alone does not lock start-up; the enabled flag must also be true.
        assertEquals(Home.class.getName(), nextStarted());
        // commit writes synchronously, so the flag is in place before the next Splash reads it.
        store.preferences.edit().putBoolean(FingerprintHelper.KEY_PIN_ENABLED, true).commit();
        Robolectric.buildActivity(Splash.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PPFLock.class.getName(), next.getComponent().getClassName());
        PPFLock lock = pinScreen(next);
        // In unlock mode the primary button is hidden, and the pad checks the PIN by itself once
        // four digits are in.
        assertEquals(View.GONE, lock.binding.primaryButton.getVisibility());

        type(lock.binding.pinLockView, "1111");
        // The check runs after a delay on the main looper, so the clock is moved forward 600 ms
        // before asserting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("Pin does not match", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        // the pad was reset, so a fresh entry is taken
        type(lock.binding.pinLockView, "2580");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(lock.authenticated);
        // A correct PIN sets authenticated, starts Home and finishes the lock screen.
        assertEquals(Home.class.getName(), nextStarted());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void fingerprintSuccessOpensHomeAndFailureKeepsItLocked() throws Exception {
        store.setPin("2580");
        PPFLock lock = pinScreen(new Intent(app, PPFLock.class));
        // The test calls promptCallback directly instead of showing the system prompt, so the
        // BiometricAuthCallback outcome can be checked without a sensor.
        AuthManager auth = new AuthManager(lock, new BiometricAuthCallback(lock));
        auth.promptCallback.onAuthenticationFailed();
        assertFalse(lock.authenticated);

        // AuthenticationResult is built through its declared constructor, made accessible, with no
        // crypto object and the biometric result type.
        Constructor<BiometricPrompt.AuthenticationResult> result =
                BiometricPrompt.AuthenticationResult.class.getDeclaredConstructor(BiometricPrompt.CryptoObject.class, int.class);
        result.setAccessible(true);
        auth.promptCallback.onAuthenticationSucceeded(result.newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
        assertEquals("Authentication successful", ShadowToast.getTextOfLatestToast());
        // Success also waits on the looper before starting Home, just as the PIN path does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Home.class.getName(), nextStarted());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void settingsResetSwitchesOffAndRates() {
        store.setPin("2580");
        store.preferences.edit().putBoolean(FingerprintHelper.KEY_PIN_ENABLED, true).commit();
        PinSettingsFragment fragment = openSettingsFromHome();
        // With a PIN set and enabled, the PIN switch shows as on and the fingerprint switch can be
        // used.
        assertTrue(fragment.pinSwitch.isChecked());
        SwitchPreference fingerprint = fragment.fingerprintSwitch;
        assertTrue(fingerprint.isEnabled());
        fingerprint.performClick();
        assertTrue(store.isFingerprintEnabled());

        // rate: the market link, else the store's web page
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        fragment.findPreference("security_ppf_pref_rate").performClick();
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
        // Checking is turned off again, so later starts in this test are not refused.
        shadowOf(app).checkActivities(false);

        fragment.pinSwitch.performClick();
        assertFalse(fragment.pinSwitch.isChecked());
        // Turning the PIN lock off also disables the fingerprint switch, and the next start goes
        // to Home.
        assertFalse(fingerprint.isEnabled());
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(Home.class.getName(), nextStarted());

        // Reset asks for confirmation in an AlertDialog. After yes, the queued work is drained,
        // the PIN is gone, and the PIN screen opens from settings in setup mode.
        fragment.findPreference("security_ppf_pref_reset").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(store.isPinSet());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("fromSettings", next.getStringExtra("fromSettings"));
        assertEquals("Setup your pin", ((TextView) pinScreen(next).findViewById(R.id.titleText)).getText().toString());
    }
}
