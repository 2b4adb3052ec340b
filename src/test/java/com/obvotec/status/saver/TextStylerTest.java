/*
 * Tests the Text Styler screen reached through Home's card. Typing text fills a list with one
 * styled version per style, and each row can copy, share or send its text. type() sets the field
 * and then measures and lays out the list, since rows are bound only after layout. rowText reads a
 * bound row through FontAdapter's view holder. The tests cover the style count and distinctness,
 * blank and empty input, the clipboard, share intents, the clear button and the toolbar's help and
 * up actions.
 */
package com.obvotec.status.saver;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obvotec.status.saver.a7_text_styler.TextStyler;
import com.obvotec.status.saver.main.Home;
import com.obvotec.status.saver.main.Tutorial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import stylish.font.FontAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextStylerTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /** Opens Text Styler through Home's card, as the user does. */
    private TextStyler openFromHome() {
        // The card click only queues an intent. Building TextStyler from that intent confirms the
        // card's target.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.cardTextStyler).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TextStyler.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(TextStyler.class, started).setup().get();
    }

    /** Types the text and lays the list out, so its rows are bound. */
    private RecyclerView type(TextStyler styler, String text) {
        ((EditText) styler.findViewById(R.id.edit_text)).setText(text);
        // The list is measured and laid out right after setText, with no looper idle. The adapter
        // must therefore already reflect the text when setText returns for the rows to bind here.
        RecyclerView list = styler.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private String rowText(RecyclerView list, int position) {
        // The position must lie within the laid-out 1600 pixel height, or the lookup returns null
        // and the cast or read throws.
        FontAdapter.FontViewHolder row = (FontAdapter.FontViewHolder) list.findViewHolderForAdapterPosition(position);
        return row.stylishText.getText().toString();
    }

    @Test
    public void typedTextShowsInEveryStyle() {
        TextStyler styler = openFromHome();
        RecyclerView list = type(styler, "Hi 5!");
        // There is one row per style; the same 44 is the loop bound in the next test.
        assertEquals(44, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, styler.findViewById(R.id.close_button).getVisibility());
        // Row 0 is bold: capitals map like small letters, other characters are kept.
        assertEquals("\uD835\uDC21\uD835\uDC22 5!", rowText(list, 0));
        // Row 1 is italic, whose h lives in Letterlike Symbols (U+210E).
        assertEquals("\u210E\uD835\uDC56 5!", rowText(list, 1));
        // A row is bound from the position it is given, even one with no adapter position yet.
        FontAdapter.FontViewHolder fresh = (FontAdapter.FontViewHolder) list.getAdapter().createViewHolder(list, 0);
        // The fresh holder is bound as position 1 with view type 0, and its text must match the
        // laid-out row 1.
        list.getAdapter().bindViewHolder(fresh, 1);
        assertEquals(rowText(list, 1), fresh.stylishText.getText().toString());
    }

    @Test
    public void everyStyleWritesEveryLetterItsOwnWay() {
        TextStyler styler = openFromHome();
        // With all 26 small letters typed, every style's output must contain no "null", must
        // differ from the plain alphabet, and must differ from the other 43 styles, as the set
        // size checks.
        String alphabet = "abcdefghijklmnopqrstuvwxyz";
        type(styler, alphabet);
        Set<String> outputs = new HashSet<>();
        for (int i = 0; i < 44; i++) {
            // Reads styler.styles directly, so every style is checked, not only the rows laid out
            // on screen.
            String styled = styler.styles.get(i).text;
            assertFalse(styled, styled.contains("null") || styled.equals(alphabet));
            outputs.add(styled);
        }
        assertEquals(44, outputs.size());
    }

    @Test
    public void emptyOrBlankTextShowsNoRows() {
        TextStyler styler = openFromHome();
        type(styler, "a b");
        // blank text right after text: the old rows go too
        RecyclerView list = type(styler, "   ");
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, styler.findViewById(R.id.close_button).getVisibility());
        // Only fully empty text hides the close button, and it becomes INVISIBLE rather than GONE.
        list = type(styler, "");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, styler.findViewById(R.id.close_button).getVisibility());
    }

    @Test
    public void copyPutsTheRowOnTheClipboard() {
        TextStyler styler = openFromHome();
        RecyclerView list = type(styler, "copy me");
        // Uses the third style's row; the clip must hold exactly that row's styled text, and a
        // toast must confirm it.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        row.findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(rowText(list, 2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndWhatsappSendTheRowText() {
        TextStyler styler = openFromHome();
        RecyclerView list = type(styler, "send me");
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        // The text is read from the row's own TextView, so the checks compare against what the
        // user sees.
        String text = ((TextView) row.findViewById(R.id.tv_stlish_text)).getText().toString();

        row.findViewById(R.id.iv_share).performClick();
        // Share goes through a chooser whose EXTRA_INTENT is a plain-text send intent carrying the
        // row text.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.iv_whatsapp).performClick();
        // The send button starts its intent directly, aimed at the com.whatsapp package with no
        // chooser.
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

        // Without WhatsApp installed the row says so instead of crashing.
        shadowOf(app).checkActivities(true);
        // checkActivities(true) makes starting an intent that resolves to no activity throw. The
        // row is expected to handle that and show a toast instead.
        row.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("Please Install WhatsApp", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearButtonEmptiesTextAndListAndHelpAndUpNavigate() {
        TextStyler styler = openFromHome();
        RecyclerView list = type(styler, "some text");
        // Close must empty the field, empty the adapter and hide itself.
        styler.findViewById(R.id.close_button).performClick();
        assertEquals("", ((EditText) styler.findViewById(R.id.edit_text)).getText().toString());
        assertEquals(0, ((RecyclerView) styler.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, styler.findViewById(R.id.close_button).getVisibility());

        shadowOf(styler).clickMenuItem(R.id.action_help);
        assertEquals(Tutorial.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // clickMenuItem returns true when the up item is handled, and the declared parent activity
        // must be Home.
        assertTrue(shadowOf(styler).clickMenuItem(android.R.id.home));
        assertEquals(Home.class.getName(), styler.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
