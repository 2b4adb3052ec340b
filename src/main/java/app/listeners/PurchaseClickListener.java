/*
 * Handles purchase-dialog clicks: kinds 0 and 1 run the home screen's shared action. Any other
 * kind builds a new billing client, stores it on the home screen, connects with a
 * BillingSetupResultListener that checks existing purchases, and dismisses the dialog.
 */
package app.listeners;

import android.view.View;

import billing.BillingClientImpl;
import app.listeners2.MultiCallbackListener;
import com.obvotec.status.saver.main.Home;

public final class PurchaseClickListener implements View.OnClickListener {

    public final Home home;
    public final int kind;

    public PurchaseClickListener(Home home, int kind) {
        this.kind = kind;
        this.home = home;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                home.handleHomeAction();
                break;
            case 1:
                home.handleHomeAction();
                break;
            default:
                BillingClientImpl billingClient = new BillingClientImpl(true, home, new MultiCallbackListener(home));
                // Stored before connecting, because the disconnect handler reconnects through
                // home.billingClient.
                home.billingClient = billingClient;
                billingClient.startConnection(new BillingSetupResultListener(home, billingClient));
                home.purchaseDialog.dismiss();
                break;
        }
    }
}
