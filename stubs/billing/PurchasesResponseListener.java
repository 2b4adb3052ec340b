// Stand-in for Play Billing's PurchasesResponseListener: the answer to queryPurchasesAsync.
package billing;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List purchases);
}
