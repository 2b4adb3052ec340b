/*
 * Runs the app from Splash under Robolectric with native graphics, then walks every card of Home.
 * show prints a screen's visible text, gathered by the depth-first walk in text, and draws its
 * decor view into a numbered PNG. follow drains the shadow application's queue of started intents,
 * building and showing each activity of the app's own package and only printing the others. The
 * last field holds the latest shown activity, which start takes as Home after following Splash; a
 * failure while opening one card or activity is printed and the walk goes on.
 */
package com.obvotec.status.saver;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obvotec.status.saver.main.Home;
import com.obvotec.status.saver.main.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app in Robolectric from its launcher with the
 * stand-ins, follows each activity the app starts, then opens each card of Home the way a user
 * would. For every screen it prints the visible text and writes a PNG under target/screens.
 * Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Output folder, relative to the working directory.
     */
    private final File out = new File("target/screens");
    /**
     * Running count of PNGs, used as a two-digit prefix so files sort in the order shown.
     */
    private int shown;
    /**
     * Set by show(Activity); start casts it to Home, so the chain from Splash must end with Home
     * shown last or the cast throws ClassCastException.
     */
    private Activity last;

    @Test
    public void start() throws IOException {
        out.mkdirs();
        // Registers these provider classes under their authorities so screens that query contacts
        // or external storage documents reach them.
        Robolectric.setupContentProvider(host.ContactsProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(host.ExternalStorageDocumentsProvider.class, "com.android.externalstorage.documents");

        follow(Robolectric.buildActivity(Splash.class).setup().get());
        Home home = (Home) last;
        // The cards are taken as the siblings of the status saver card, through its parent.
        ViewGroup cards = (ViewGroup) home.findViewById(R.id.cardStatusSaver).getParent();
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            // trim drops the leading indent and trailing newline that text adds.
            System.out.println("\n>> Home: tap \"" + text(card).trim() + "\"");
            try {
                // Remembering the latest dialog before the click tells a new dialog apart from one
                // an earlier card left.
                Dialog before = ShadowDialog.getLatestDialog();
                card.performClick();
                ShadowLooper.idleMainLooper();
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only a dialog that is new and showing is captured, then dismissed so it does not
                // sit over the next card.
                if (dialog != null && dialog != before && dialog.isShowing()) {
                    show("Dialog", dialog.getWindow().getDecorView());
                    dialog.dismiss();
                }
                // null means nothing to show first; only activities the click started are
                // followed.
                follow(null);
            } catch (RuntimeException e) {
                System.out.println("   failed: " + e);
            }
        }
    }

    /** Shows the given screen, then every activity that was started since, in order. */
    private void follow(Activity first) throws IOException {
        Application app = ApplicationProvider.getApplicationContext();
        if (first != null) show(first);
        Intent next;
        // Runs until the queue is empty; screens built here may start more, which join the queue
        // and are shown in turn.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            String cls = next.getComponent() == null ? null : next.getComponent().getClassName();
            // Intents with no component or pointing outside the app's package are only printed,
            // not built.
            if (cls == null || !cls.startsWith(app.getPackageName())) {
                System.out.println("   starts " + next);
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
                show(Robolectric.buildActivity(type, next).setup().get());
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("   " + cls + " failed: " + e);
            }
        }
    }

    private void show(Activity activity) throws IOException {
        // Idles the main looper so work the screen posted runs before it is printed and drawn.
        ShadowLooper.idleMainLooper();
        last = activity;
        // An activity that finished during setup is marked in the name.
        show(activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""),
                activity.getWindow().getDecorView());
    }

    private void show(String name, View root) throws IOException {
        System.out.println("== " + name);
        System.out.print(text(root));
        // A view with no size is printed but not drawn, since createBitmap needs positive width
        // and height.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Starts from white so transparent areas come out white in the PNG.
            bitmap.eraseColor(Color.WHITE);
            root.draw(new Canvas(bitmap));
            // Only the first word of the name goes into the file name, e.g. a third screen named
            // "Home (finished)" becomes 03-Home.png.
            File png = new File(out, String.format("%02d-%s.png", ++shown, name.split(" ")[0]));
            try (FileOutputStream stream = new FileOutputStream(png)) {
                // The quality of 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("   (" + png + ")");
        }
    }

    private static String text(View view) {
        // Invisible and gone views add nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Each non-empty text becomes one indented line with its own line breaks shown as " /
            // "; subclasses such as buttons and edit fields count as text too.
            return t.length() == 0 ? "" : "   " + t.toString().replace("\n", " / ") + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in order, depth first.
            for (int i = 0; i < group.getChildCount(); i++) sb.append(text(group.getChildAt(i)));
        }
        return sb.toString();
    }
}
