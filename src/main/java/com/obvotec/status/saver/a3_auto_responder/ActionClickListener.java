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

import app.chatlock.ui.DialogCancelListener;

/**
 * One listener class serves several buttons; the action code picks the branch and fixes the
 * runtime type that target must have.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            HomeFragment homeFragment = (HomeFragment) target;
            int ignored = HomeFragment.j;
            Objects.requireNonNull(homeFragment);
            Intent intent = new Intent(homeFragment.requireContext(), Tutorial.class);
            safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(homeFragment, intent);
            return;
        }
        if (action == 1) {
            Locker locker = (Locker) target;
            boolean canUseBiometric = true;
            // When f.c() is true, the button offers biometrics if the device supports weak
            // biometrics, and otherwise just closes the screen.
            if (locker.f.c()) {
                // Any result other than 0 (success) means biometrics cannot be used, so no prompt
                // is shown.
                if (BiometricManager.from(locker).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != 0) {
                    canUseBiometric = false;
                }
                if (canUseBiometric) {
                    j7.AppDialogs.AlertDialogBuilder alertDialogBuilder = new j7.AppDialogs.AlertDialogBuilder(locker);
                    try {
                        alertDialogBuilder.c.g.setImageResource(R.drawable.ic_lock2);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    alertDialogBuilder.c.s.setText("Biometric Authentication");
                    alertDialogBuilder.c.e.setText("Do you want to enable biometric authentication?");
                    alertDialogBuilder.b(new h6.DialogOkListener(locker, 2));
                    alertDialogBuilder.a(new DialogCancelListener(locker, 0));
                    alertDialogBuilder.show();
                    return;
                }
                locker.finish();
                return;
            }
            // An entry is rejected when it is shorter than 4 characters; longer entries are not
            // rejected here.
            if (locker.h.isEmpty() || locker.h.length() < 4) {
                Toast.makeText(locker, "Pin must be 4 digits", 0).show();
                return;
            }
            // An empty g means this is the first entry: it is stored as g and the field is cleared
            // so the user can confirm it.
            if (locker.g.isEmpty()) {
                locker.g = locker.h;
                locker.e.f.c();
                Toast.makeText(locker, "Enter your pin again", 0).show();
                locker.e.i.setText("Enter your pin again");
                locker.e.e.setText("Set");
                locker.e.h.setVisibility(0);
                return;
            }
            // On a mismatch both entries are cleared and the screen returns to its first-entry
            // state.
            if (!locker.g.equals(locker.h)) {
                Toast.makeText(locker, "Pin does not match", 0).show();
                locker.e.f.c();
                locker.e.i.setText("Setup your pin");
                locker.e.e.setText("Next");
                locker.e.h.setVisibility(8);
                locker.g = "";
                locker.h = "";
                return;
            }
            // The PIN is saved only after two matching entries.
            locker.f.d(locker.h);
            Toast.makeText(locker, "Pin set successfully", 0).show();
            locker.e.h.setVisibility(8);
            locker.e.e.setText("Continue");
            return;
        }
        // Same PIN setup flow as action 1, but for PPFLock, with different listener codes for the
        // dialog buttons.
        if (action == 2) {
            PPFLock ppfLock = (PPFLock) target;
            boolean canUseBiometric = true;
            if (ppfLock.f.c()) {
                if (BiometricManager.from(ppfLock).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != 0) {
                    canUseBiometric = false;
                }
                if (canUseBiometric) {
                    j7.AppDialogs.AlertDialogBuilder alertDialogBuilder2 = new j7.AppDialogs.AlertDialogBuilder(ppfLock);
                    try {
                        alertDialogBuilder2.c.g.setImageResource(R.drawable.ic_lock2);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    alertDialogBuilder2.c.s.setText("Biometric Authentication");
                    alertDialogBuilder2.c.e.setText("Do you want to enable biometric authentication?");
                    alertDialogBuilder2.b(new h6.DialogOkListener(ppfLock, 5));
                    alertDialogBuilder2.a(new DialogCancelListener(ppfLock, 3));
                    alertDialogBuilder2.show();
                    return;
                }
                ppfLock.finish();
                return;
            }
            if (ppfLock.h.isEmpty() || ppfLock.h.length() < 4) {
                Toast.makeText(ppfLock, "Pin must be 4 digits", 0).show();
                return;
            }
            if (ppfLock.g.isEmpty()) {
                ppfLock.g = ppfLock.h;
                ppfLock.e.f.c();
                Toast.makeText(ppfLock, "Enter your pin again", 0).show();
                ppfLock.e.i.setText("Enter your pin again");
                ppfLock.e.e.setText("Set");
                ppfLock.e.h.setVisibility(0);
                return;
            }
            if (!ppfLock.g.equals(ppfLock.h)) {
                Toast.makeText(ppfLock, "Pin does not match", 0).show();
                ppfLock.e.f.c();
                ppfLock.e.i.setText("Setup your pin");
                ppfLock.e.e.setText("Next");
                ppfLock.e.h.setVisibility(8);
                ppfLock.g = "";
                ppfLock.h = "";
                return;
            }
            ppfLock.f.d(ppfLock.h);
            Toast.makeText(ppfLock, "Pin set successfully", 0).show();
            ppfLock.e.h.setVisibility(8);
            ppfLock.e.e.setText("Continue");
            return;
        }
        // Action 3 expects a plain Dialog; any other action code expects a ChoiceDialog, and the
        // cast fails for anything else.
        if (action == 3) {
            Dialog dialog = (Dialog) target;
            int ignored = Tutorial.defaultValue;
            dialog.dismiss();
            return;
        }
        Dialog dialog2 = (j7.AppDialogs.ChoiceDialog) target;
        int ignored = j7.AppDialogs.ChoiceDialog.d;
        dialog2.dismiss();
    }

    /**
     * Logs the call, then starts the activity; a null intent is skipped without error.
     */
    public static void safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
