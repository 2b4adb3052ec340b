// Stand-in for Play Billing's BillingClient: the client API the app's restore path calls.
package billing;

public abstract class BillingClient {

    /** Asks the billing service for the purchases the account owns; the answer comes on the main thread. */
    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);
}
