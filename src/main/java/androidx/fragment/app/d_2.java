package androidx.fragment.app;

import androidx.preference.Preference;

import java.util.List;

import app.listeners.BillingSetupResultListener;
import billing.BillingResult;
import billing.PurchasesResponseListener;
import com.android.billingclient.api.Purchase;

/**
 * The app's handlers for two callbacks; kind selects the one and the type of target:
 * 3 is the chat-locker settings' auto-start preference, 4 the answer of a restore-purchase query.
 */
public final class d_2 implements Preference.OnPreferenceClickListener, PurchasesResponseListener {

    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 3: {
                // Phones without a maker's auto-start screen start the service on their own.
                app.chatlock.ui.SettingsFragment fragment = (app.chatlock.ui.SettingsFragment) target;
                android.widget.Toast.makeText(fragment.requireContext(), "Auto start is not needed on this phone", android.widget.Toast.LENGTH_SHORT).show();
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        BillingSetupResultListener listener = (BillingSetupResultListener) target;
        // Each purchase found unlocks premium the way a new purchase does.
        if (billingResult.responseCode == 0 && purchases != null && !purchases.isEmpty()) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                listener.home.handlePurchase(purchase);
            }
            return;
        }
        // Nothing to restore: the same notice as a failed billing setup.
        listener.showNoPurchaseDialog();
    }
}
