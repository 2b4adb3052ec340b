/*
 * Checks for existing purchases once a billing connection is set up. On success it asks the given
 * billing client for the user's "inapp" purchases, handing the results to a callback built on this
 * listener. On failure it shows a "Failed" dialog instead. On disconnect it reconnects the home
 * screen's client with a BillingSetupListener, so a later successful setup runs the
 * product-details query, not this purchase check.
 */
package app.listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import billing.BillingClient;
import billing.BillingClientStateListener;
import billing.BillingResult;
import billing.QueryPurchasesParams;
import com.obvotec.status.saver.R;
import com.obvotec.status.saver.main.Home;
import dialogs.Dialogs;

public final class BillingSetupResultListener implements BillingClientStateListener {

    public final Home home;
    public final BillingClient purchaseCallback;

    public BillingSetupResultListener(Home home, BillingClient purchaseCallback) {
        this.home = home;
        this.purchaseCallback = purchaseCallback;
    }

    @Override
    public final void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        Log.e(home.tag, "onBillingSetupFinished: billingResult" + billingResult);
        if (billingResult.responseCode == 0) {
            QueryPurchasesParams.Builder paramsBuilder = new QueryPurchasesParams.Builder();
            paramsBuilder.productType = "inapp";
            // The callback gets this listener, which gives it access to the home screen and to
            // showNoPurchaseDialog.
            purchaseCallback.queryPurchasesAsync(new QueryPurchasesParams(paramsBuilder), new androidx.fragment.app.d_2(this, 4));
        } else {

            showNoPurchaseDialog();
        }
    }

    /** The restore's failure notice; the restore query shows it too when it finds nothing. */
    public final void showNoPurchaseDialog() {
        Dialogs.ChoiceDialog dialog = new Dialogs.ChoiceDialog(home);
        dialog.setTitleText("Failed");
        dialog.setMessageText("We couldn't find any purchase. Please restart the app Or, contact support.");
        dialog.setPositiveButton("Ok", NoOpClickListener.instance);
        // Only the Ok button stays visible, and it uses the shared listener that does nothing on
        // click.
        dialog.hideNegativeButton();
        dialog.hideNeutralButton();
        // Cancelable, so back or an outside tap also closes the notice.
        dialog.setCancelable(true);
        dialog.setAnimation(R.raw.sad_anim);
        dialog.show();
    }

    @Override
    public final void onBillingServiceDisconnected() {
        home.billingClient.startConnection(new BillingSetupListener(home));
    }
}
