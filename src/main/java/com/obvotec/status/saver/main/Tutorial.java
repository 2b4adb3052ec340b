/*
 * An activity that shows a toolbar with an up arrow and nine tutorial cards, each card wired to
 * its own click listener. onCreate inflates the layout and looks up the toolbar and the nine cards
 * in a fixed order. When all ten are found, it builds the binding, makes the inflated view the
 * content, sets up the toolbar and attaches the listeners. When one is missing, it throws a
 * NullPointerException naming the first missing ID. A static helper builds and shows a cancelable
 * dialog with a title, a features text and a how-to text.
 */
package com.obvotec.status.saver.main;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import app.databinding.CardGridBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.obvotec.status.saver.R;

import privacy.PrivacyClickAction;

import java.util.Objects;

import m3.AppLockTutorialClickListener;

import app.statussaver.NoFilesClickListener;

import templates.ClearNumberClickListener;

import app.chatlock.ui.ActionClickListener;
import app.chatlock.ui.MainActionListener;
import app.chatlock.ui.SecondaryActionListener;
import app.chatlock.ui.TertiaryActionListener;
import app.listeners.DialogDismissListener;

public class Tutorial extends AppCompatActivity {

    public static final int DEFAULT_VALUE;

    /**
     * Set only once every card has been found, so it stays null before that point and whenever
     * onCreate throws.
     */
    public CardGridBinding binding;

    static {
        DEFAULT_VALUE = 0;
    }

    /** Shows one tool's tutorial card: its title, what it does and how to use it; OK closes it. */
    public static void showTutorialDialog(Tutorial tutorial, String title, String features, String howTo) {
        // The activity passed in is the dialog's context, so it must still be alive when this is
        // called.
        Dialog dialog = new Dialog(tutorial);
        // Dropping the window title leaves the layout's own tutTitle text as the only heading.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tutorial_dialog);
        // A transparent window background lets the layout's own card shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog spans the full screen width, and its height grows to fit the three texts.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Besides the OK card, back or a tap outside also closes the dialog.
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.tutTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.featureText)).setText(features);
        ((TextView) dialog.findViewById(R.id.howToText)).setText(howTo);
        dialog.findViewById(R.id.okayCard).setOnClickListener(new DialogDismissListener(dialog, 2));
        dialog.show();
    }

    @Override
    public final void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This content is replaced later by the inflated view that holds the bound cards.
        setContentView(R.layout.activity_tutorial);

        // Bind the tutorial cards; every view must be present in the layout
        View view = getLayoutInflater().inflate(R.layout.activity_tutorial, null, false);
        // The toolbar is checked first, so if it is absent this starting value is what the error
        // message reports.
        int missingId = R.id.tool_bar;
        // Each lookup runs only if the one before it succeeded, so the first absent view decides
        // missingId; for example, with slides 1–3 found and slide 4 absent, missingId becomes
        // tutSlide4.
        if ((MaterialToolbar) ViewBindings.findChildViewById(view, R.id.tool_bar) != null) {
            CardView slide1 = ViewBindings.findChildViewById(view, R.id.tutSlide1);
            if (slide1 != null) {
                CardView slide2 = ViewBindings.findChildViewById(view, R.id.tutSlide2);
                if (slide2 != null) {
                    CardView slide3 = ViewBindings.findChildViewById(view, R.id.tutSlide3);
                    if (slide3 != null) {
                        CardView slide4 = ViewBindings.findChildViewById(view, R.id.tutSlide4);
                        if (slide4 != null) {
                            CardView slide5 = ViewBindings.findChildViewById(view, R.id.tutSlide5);
                            if (slide5 != null) {
                                CardView slide6 = ViewBindings.findChildViewById(view, R.id.tutSlide6);
                                if (slide6 != null) {
                                    CardView slide7 = ViewBindings.findChildViewById(view, R.id.tutSlide7);
                                    if (slide7 != null) {
                                        CardView slide8 = ViewBindings.findChildViewById(view, R.id.tutSlide8);
                                        if (slide8 != null) {
                                            CardView slide9 = ViewBindings.findChildViewById(view,
                                                    R.id.tutSlide9);
                                            if (slide9 != null) {
                                                // The root of activity_tutorial must be a
                                                // RelativeLayout, or this cast throws a
                                                // ClassCastException.
                                                RelativeLayout mainLayout = (RelativeLayout) view;
                                                binding = new CardGridBinding(mainLayout, slide1, slide2, slide3,
                                                        slide4, slide5, slide6, slide7, slide8, slide9);

                                                // Making the inflated view the content ensures that
                                                // the toolbar found next and the bound cards belong
                                                // to the same view tree.
                                                setContentView(mainLayout);

                                                Toolbar toolbar = findViewById(R.id.tool_bar);

                                                setSupportActionBar(toolbar);

                                                // Enabling the up button must come first because it
                                                // gives the toolbar the navigation icon that the
                                                // next line requires to be non-null.
                                                Objects.requireNonNull(
                                                        getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

                                                // SRC_ATOP paints the accent color only over the
                                                // icon's drawn pixels, so the arrow keeps its shape
                                                // and is recolored.
                                                Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

                                                // Each listener gets this activity and an integer;
                                                // the integer's meaning comes from the listener
                                                // class.
                                                binding.cardItem1.setOnClickListener(new ActionClickListener(this,4));
                                                binding.cardItem2.setOnClickListener(new MainActionListener(this,3));
                                                binding.cardItem3.setOnClickListener(new TertiaryActionListener(this,3));
                                                binding.cardItem4.setOnClickListener(new SecondaryActionListener(this,2));
                                                binding.cardItem5.setOnClickListener(new NoFilesClickListener(this,4));
                                                binding.cardItem6.setOnClickListener(new ClearNumberClickListener(this,1));
                                                binding.cardItem7.setOnClickListener(new androidx.navigation.ClearOrTutorialClickListener(this,3));
                                                binding.cardItem8.setOnClickListener(new PrivacyClickAction(this,3));
                                                binding.cardItem9.setOnClickListener(new AppLockTutorialClickListener(this,3));
                                                // Returning here skips the error path below, which
                                                // is reached only when a lookup fails.
                                                return;
                                            }
                                            missingId = R.id.tutSlide9;
                                        } else {
                                            missingId = R.id.tutSlide8;
                                        }
                                    } else {
                                        missingId = R.id.tutSlide7;
                                    }
                                } else {
                                    missingId = R.id.tutSlide6;
                                }
                            } else {
                                missingId = R.id.tutSlide5;
                            }
                        } else {
                            missingId = R.id.tutSlide4;
                        }
                    } else {
                        missingId = R.id.tutSlide3;
                    }
                } else {
                    missingId = R.id.tutSlide2;
                }
            } else {
                missingId = R.id.tutSlide1;
            }
        }
        // getResourceName gives the package-qualified name, such as "…:id/tutSlide4", so the
        // message shows which view is missing instead of a bare number.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
