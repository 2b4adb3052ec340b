package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obvotec.status.saver.R;

import app.listeners.NoOpClickListener;
import app.statussaver.PurchaseClickListener;

/**
 * The app's own dialogs.
 */
public final class Dialogs {

    /**
     * Only a holder for nested dialog classes.
     */
    private Dialogs() {
    }

    /**
     * A notice or question with an animation, a title, a message and up to three buttons. Each
     * button runs its listener, then closes the dialog; a button without a listener only closes
     * it. The neutral button starts hidden.
     */
    public static class ChoiceDialog extends Dialog {

        // read by callers only to load the class
        public static int state;

        public final LottieAnimationView animationView;
        public final TextView titleText;
        public final TextView messageText;
        public final Button positiveButton;
        public final Button negativeButton;
        public final Button neutralButton;

        public ChoiceDialog(Context context) {
            super(context);
            // Must come before setContentView, or requestWindowFeature throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_choice);
            animationView = findViewById(R.id.choiceAnimation);
            titleText = findViewById(R.id.choiceTitle);
            messageText = findViewById(R.id.choiceMessage);
            positiveButton = findViewById(R.id.choicePositive);
            negativeButton = findViewById(R.id.choiceNegative);
            neutralButton = findViewById(R.id.choiceNeutral);
            // Both buttons start visible with their layout text and a listener that only closes.
            // The neutral button is left as the layout has it.
            setButton(positiveButton, positiveButton.getText().toString(), NoOpClickListener.instance);
            setButton(negativeButton, negativeButton.getText().toString(), NoOpClickListener.instance);
        }

        /**
         * Overridden because the window has no title bar; titles go to the layout's text view
         * instead.
         */
        @Override
        public void setTitle(CharSequence title) {
            titleText.setText(title);
        }

        public void setTitleText(String title) {
            setTitle(title);
        }

        public void setMessage(CharSequence message) {
            messageText.setText(message);
        }

        public void setMessageText(String message) {
            setMessage(message);
        }

        public void setPositiveButton(String text, View.OnClickListener listener) {
            setButton(positiveButton, text, listener);
        }

        public void setNegativeButton(String text, View.OnClickListener listener) {
            setButton(negativeButton, text, listener);
        }

        /** The listener of the negative ("Cancel") button. */
        public void setOnCancelListener(View.OnClickListener listener) {
            setButton(negativeButton, negativeButton.getText().toString(), listener);
        }

        public void hideNegativeButton() {
            negativeButton.setVisibility(View.GONE);
        }

        public void hideNeutralButton() {
            neutralButton.setVisibility(View.GONE);
        }

        /** Plays a Lottie animation from res/raw above the title. */
        public void setAnimation(int rawRes) {
            // Plays at once; a later call replaces the animation.
            animationView.setAnimation(rawRes);
            animationView.playAnimation();
        }

        /** Shows a still picture in place of the animation. */
        public void setIcon(int drawableRes) {
            // The still image goes into the animation view, replacing any animation.
            animationView.setImageResource(drawableRes);
        }

        /**
         * Every button setter goes through here, so setting a button after hiding it makes it
         * visible again.
         */
        private void setButton(Button button, String text, View.OnClickListener listener) {
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            // The listener is wrapped with kind 2 rather than set directly, which is what the
            // class comment relies on for closing after it runs.
            button.setOnClickListener(new PurchaseClickListener(this, listener, 2));
        }
    }
}
