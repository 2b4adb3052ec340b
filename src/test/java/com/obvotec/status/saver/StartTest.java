/*
 * Drives the app's entry screens under Robolectric. The first test follows Splash to Home and then
 * Home's Status Saver card to StatusSaver, building each screen from the intent the one before it
 * started. The second test clicks two Tutorial cards, then checks the dialog each one opens and
 * that its OK button closes it.
 */
package com.obvotec.status.saver;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obvotec.status.saver.a1_status_saver.StatusSaver;
import com.obvotec.status.saver.main.Home;
import com.obvotec.status.saver.main.Splash;
import com.obvotec.status.saver.main.Tutorial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashReachesHomeWhoseCardOpensATool() {
        Application app = ApplicationProvider.getApplicationContext();
        // setup() runs the activity through create, start and resume. The asserts that follow
        // expect Splash to be finishing by then, to have set its static preferences and to have
        // queued its next intent on the application shadow.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertTrue(splash.isFinishing());
        assertNotNull(Splash.preferences);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());

        // Home is built from the very intent Splash started, so anything Splash put on that intent
        // reaches Home as it would on a device.
        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        assertNotNull(home.interstitialAd);
        home.findViewById(R.id.cardStatusSaver).performClick();
        assertEquals(StatusSaver.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tutorialCardOpensItsDialogAndOkClosesIt() {
        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
        // Only the first and fifth slides are clicked. The title check maps tutSlide1 to one title
        // and any other card, here tutSlide5, to the other.
        for (int card : new int[]{R.id.tutSlide1, R.id.tutSlide5}) {
            tutorial.findViewById(card).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            String title = ((TextView) dialog.findViewById(R.id.tutTitle)).getText().toString();
            assertEquals(card == R.id.tutSlide1 ? "Status Saver" : "Chat Locker", title);
            assertFalse(((TextView) dialog.findViewById(R.id.howToText)).getText().toString().isEmpty());
            dialog.findViewById(R.id.okayCard).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
