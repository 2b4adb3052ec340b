// Stand-in for Play Billing's PurchasesUpdatedListener: told the outcome of each purchase flow.
package billing;

import java.util.List;

public interface PurchaseUpdateCallback {

    void onPurchasesUpdated(BillingResult billingResult, List purchases);
}
