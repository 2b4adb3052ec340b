/*
 * Handles clicks for several screens, picking its behaviour from the action code given at
 * construction and casting the target to match. Code 0 opens the tutorial from a HomeFragment.
 * Codes 1 and 2 run the same two-step PIN setup on a Locker or a PPFLock. Code 3 dismisses a
 * Dialog, and any other code dismisses a ChoiceDialog. The PIN flow reads and writes the screen's
 * own fields (typed PIN, first PIN, view binding, fingerprint helper), so each click moves that
 * screen from first entry to confirmation to saved. The target's runtime type must fit the action,
 * or the cast in onClick throws ClassCastException.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.R;
import com.obvotec.status.saver.a5_chat_locker.Locker;
import com.obvotec.status.saver.main.PPFLock;
import com.obvotec.status.saver.main.Tutorial;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Object the click acts on; its class must be the one the chosen action casts to.
     */
    public final Object target;
    /**
     * Selects the branch in onClick. Codes 0 to 3 are matched explicitly, and every other value,
     * negatives included, falls through to the ChoiceDialog dismissal at the end.
     */
    public final int action;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            HomeFragment homeFragment = (HomeFragment) target;
            // A null target fails here with NullPointerException, before requireContext is called;
            // requireContext throws IllegalStateException if the fragment is not attached.
            Objects.requireNonNull(homeFragment);
            Intent intent = new Intent(homeFragment.requireContext(), Tutorial.class);
            startActivitySafely(homeFragment, intent);
            return;
        }
        if (action == 1) {
            Locker locker = (Locker) target;
            // Starts true and is cleared only when BiometricManager reports anything other than
            // success.
            boolean canUseBiometric = true;
            // Once a PIN is set, the button offers biometrics if the device supports weak
            // biometrics, and otherwise just closes the screen.
            if (locker.fingerprintHelper.isPinSet()) {
                // Any result other than BIOMETRIC_SUCCESS means biometrics cannot be used, so no
                // prompt is shown.
                if (BiometricManager.from(locker).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_SUCCESS) {
                    canUseBiometric = false;
                }
                if (canUseBiometric) {
                    // The dialog is built on the Locker as its context, and both button listeners
                    // are attached before show.
                    dialogs.Dialogs.ChoiceDialog alertDialogBuilder = new dialogs.Dialogs.ChoiceDialog(locker);
                    try {
                        // A missing icon resource is only logged, so the dialog is still titled
                        // and shown without it.
                        alertDialogBuilder.setIcon(R.drawable.ic_lock2);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    alertDialogBuilder.setTitle("Biometric Authentication");
                    alertDialogBuilder.setMessage("Do you want to enable biometric authentication?");
                    alertDialogBuilder.setPositiveButton("Yes", new dialogs.DialogOkListener(locker, 2));
                    alertDialogBuilder.setNegativeButton("No", new app.chatlock.ui.ActionClickListener(locker, 0));
                    alertDialogBuilder.show();
                    // Returning here keeps the screen open behind the dialog; the screen only
                    // finishes on the no-biometric path below.
                    return;
                }
                locker.finish();
                return;
            }
            // Only length is checked: "12" shows the toast and leaves every field unchanged, while
            // "1234" or "12345" continue.
            if (locker.enteredPin.isEmpty() || locker.enteredPin.length() < 4) {
                Toast.makeText(locker, "Pin must be 4 digits", Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty firstPin means this is the first entry: it is stored as firstPin and the pad
            // is cleared so the user can confirm it.
            if (locker.firstPin.isEmpty()) {
                locker.firstPin = locker.enteredPin;
                locker.binding.pinLockView.c();
                Toast.makeText(locker, "Enter your pin again", Toast.LENGTH_SHORT).show();
                locker.binding.titleText.setText("Enter your pin again");
                locker.binding.primaryButton.setText("Set");
                locker.binding.secondaryButton.setVisibility(View.VISIBLE);
                return;
            }
            // The second entry must equal the first exactly. For example, "1234" then "1243"
            // resets both fields to "" and restores the setup labels, so the next click is treated
            // as a first entry again.
            if (!locker.firstPin.equals(locker.enteredPin)) {
                Toast.makeText(locker, "Pin does not match", Toast.LENGTH_SHORT).show();
                locker.binding.pinLockView.c();
                locker.binding.titleText.setText("Setup your pin");
                locker.binding.primaryButton.setText("Next");
                locker.binding.secondaryButton.setVisibility(View.GONE);
                locker.firstPin = "";
                locker.enteredPin = "";
                return;
            }
            // Matching entries go to fingerprintHelper.setPin. firstPin and enteredPin keep their
            // values, and only the labels change.
            locker.fingerprintHelper.setPin(locker.enteredPin);
            Toast.makeText(locker, "Pin set successfully", Toast.LENGTH_SHORT).show();
            locker.binding.secondaryButton.setVisibility(View.GONE);
            locker.binding.primaryButton.setText("Continue");
            return;
        }
        // Same flow as action 1 for a PPFLock, reading the typed PIN from its pin field. Its
        // dialog uses listener code 5 for Yes and code 3 for No.
        if (action == 2) {
            PPFLock ppfLock = (PPFLock) target;
            boolean canUseBiometric = true;
            if (ppfLock.fingerprintHelper.isPinSet()) {
                if (BiometricManager.from(ppfLock).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_SUCCESS) {
                    canUseBiometric = false;
                }
                if (canUseBiometric) {
                    dialogs.Dialogs.ChoiceDialog alertDialogBuilder2 = new dialogs.Dialogs.ChoiceDialog(ppfLock);
                    try {
                        alertDialogBuilder2.setIcon(R.drawable.ic_lock2);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    alertDialogBuilder2.setTitle("Biometric Authentication");
                    alertDialogBuilder2.setMessage("Do you want to enable biometric authentication?");
                    alertDialogBuilder2.setPositiveButton("Yes", new dialogs.DialogOkListener(ppfLock, 5));
                    alertDialogBuilder2.setNegativeButton("No", new app.chatlock.ui.ActionClickListener(ppfLock, 3));
                    alertDialogBuilder2.show();
                    return;
                }
                ppfLock.finish();
                return;
            }
            if (ppfLock.pin.isEmpty() || ppfLock.pin.length() < 4) {
                Toast.makeText(ppfLock, "Pin must be 4 digits", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ppfLock.firstPin.isEmpty()) {
                ppfLock.firstPin = ppfLock.pin;
                ppfLock.binding.pinLockView.c();
                Toast.makeText(ppfLock, "Enter your pin again", Toast.LENGTH_SHORT).show();
                ppfLock.binding.titleText.setText("Enter your pin again");
                ppfLock.binding.primaryButton.setText("Set");
                ppfLock.binding.secondaryButton.setVisibility(View.VISIBLE);
                return;
            }
            if (!ppfLock.firstPin.equals(ppfLock.pin)) {
                Toast.makeText(ppfLock, "Pin does not match", Toast.LENGTH_SHORT).show();
                ppfLock.binding.pinLockView.c();
                ppfLock.binding.titleText.setText("Setup your pin");
                ppfLock.binding.primaryButton.setText("Next");
                ppfLock.binding.secondaryButton.setVisibility(View.GONE);
                ppfLock.firstPin = "";
                ppfLock.pin = "";
                return;
            }
            ppfLock.fingerprintHelper.setPin(ppfLock.pin);
            Toast.makeText(ppfLock, "Pin set successfully", Toast.LENGTH_SHORT).show();
            ppfLock.binding.secondaryButton.setVisibility(View.GONE);
            ppfLock.binding.primaryButton.setText("Continue");
            return;
        }
        if (action == 3) {
            Dialog dialog = (Dialog) target;
            dialog.dismiss();
            return;
        }
        Dialog dialog2 = (dialogs.Dialogs.ChoiceDialog) target;
        dialog2.dismiss();
    }

    /**
     * Writes a fixed log line and then starts the activity from the fragment. A null intent
     * returns after the log line without starting anything.
     */
    public static void startActivitySafely(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
