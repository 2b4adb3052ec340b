/*
 * Drives the Lite Messenger screen under Robolectric the way a user reaches it. Each test opens
 * Home, taps its card, builds the activity from the intent Home started, and lays its window out
 * at a fixed 480 by 1600 pixels so the list has children with positions. Tests then fill fields
 * and click views, reading back either field text or the intent the app recorded with the shadow
 * application. That record is a queue shared across the app, so each helper takes the next started
 * intent right after the click that should produce it.
 */
package com.obvotec.status.saver;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hbb20.CountryCodePicker;
import com.obvotec.status.saver.a2_lite_messenger.LiteMessenger;
import com.obvotec.status.saver.main.Home;
import com.obvotec.status.saver.main.Tutorial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiteMessengerTest {

    /**
     * The Robolectric test application; its shadow records each startActivity call, which is how
     * the tests see navigation without running the next screen.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Opens Lite Messenger through Home's card, as the user does. */
    private LiteMessenger openFromHome() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.cardLiteMessenger).performClick();
        // getNextStartedActivity removes and returns the oldest recorded intent, so it must come
        // straight after the card click; an earlier unconsumed start would be returned instead.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiteMessenger.class.getName(), started.getComponent().getClassName());
        // Building from the captured intent keeps any extras Home set; setup runs create, start
        // and resume.
        LiteMessenger messenger = Robolectric.buildActivity(LiteMessenger.class, started).setup().get();
        View root = messenger.getWindow().getDecorView();
        // Measuring and laying out the decor view at an exact 480 by 1600 gives the RecyclerView a
        // width to wrap chips against and a height to bind children in; the chips test reads child
        // tops and view holders that exist only after layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return messenger;
    }

    /**
     * Sets the country code, number and message, presses send, and returns the data Uri of the
     * VIEW intent that press starts; the picker takes the numeric calling code, e.g. 44.
     */
    private Uri sendAndGetLink(LiteMessenger messenger, int countryCode, String number, String message) {
        ((CountryCodePicker) messenger.findViewById(R.id.ccp)).setCountryForPhoneCode(countryCode);
        ((EditText) messenger.findViewById(R.id.number)).setText(number);
        ((EditText) messenger.findViewById(R.id.messageField)).setText(message);
        messenger.findViewById(R.id.sendMessage).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        return sent.getData();
    }

    @Test
    public void sendOpensTheSendLinkForTheFullNumberWithTheMessage() {
        // The number keeps a space and a hyphen and the message has & and ?, which must be
        // query-encoded; the checks below expect digits only, 44 then 7700900123 giving
        // 447700900123, and the message decoded back unchanged.
        Uri link = sendAndGetLink(openFromHome(), 44, "7700 900-123", "Hi there & see you at 5?");
        assertEquals("https", link.getScheme());
        assertEquals("api.whatsapp.com", link.getHost());
        assertEquals("/send", link.getPath());
        assertEquals("447700900123", link.getQueryParameter("phone"));
        assertEquals("Hi there & see you at 5?", link.getQueryParameter("text"));
    }

    @Test
    public void chipsWrapIntoRowsAndReplaceTheMessage() {
        LiteMessenger messenger = openFromHome();
        RecyclerView chips = messenger.findViewById(R.id.quickMsg);
        // 26 is the number of quick messages the adapter is expected to hold.
        assertEquals(26, chips.getAdapter().getItemCount());
        // Children on one row share a top, so the count of distinct tops is the count of visible
        // rows; a single value would mean every chip sat in one row.
        Set<Integer> rowTops = new HashSet<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            rowTops.add(chips.getChildAt(i).getTop());
        }
        assertTrue("chips should wrap onto several rows", rowTops.size() > 1);

        EditText message = messenger.findViewById(R.id.messageField);
        message.setText("typed before");
        // Position 5 must already be bound after layout; findViewHolderForAdapterPosition returns
        // null for an unbound position, which would fail here with a NullPointerException.
        View chip = chips.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("Good Morning", ((TextView) chip.findViewById(R.id.textView)).getText().toString());
        // The field held other text first, so an exact match shows the chip replaced it rather
        // than appended to it.
        chip.performClick();
        assertEquals("Good Morning", message.getText().toString());
    }

    @Test
    public void clearButtonsClearNumberAndMessageSeparately() {
        LiteMessenger messenger = openFromHome();
        EditText number = messenger.findViewById(R.id.number);
        EditText message = messenger.findViewById(R.id.messageField);
        number.setText("12345");
        message.setText("Hello");
        // Each clear button is checked to leave the other field untouched.
        messenger.findViewById(R.id.clearNumber).performClick();
        assertEquals("", number.getText().toString());
        assertEquals("Hello", message.getText().toString());
        // Refilled so both fields are non-empty again before the second clear.
        number.setText("12345");
        messenger.findViewById(R.id.clearText).performClick();
        assertEquals("", message.getText().toString());
        assertEquals("12345", number.getText().toString());
    }

    @Test
    public void helpOpensTutorialAndUpReturnsHome() {
        LiteMessenger messenger = openFromHome();
        // clickMenuItem dispatches the options item as if it were chosen from the action bar.
        shadowOf(messenger).clickMenuItem(R.id.action_help);
        assertEquals(Tutorial.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Up navigates to the parent the manifest names (Robolectric does not carry out navigateUpTo).
        assertTrue(shadowOf(messenger).clickMenuItem(android.R.id.home));
        // The assertTrue above shows only that the item was handled, so the target is checked
        // through the parent intent instead of a started activity.
        assertEquals(Home.class.getName(), messenger.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
