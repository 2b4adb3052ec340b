// Stand-in for Play Billing's fixed results: 0 OK, 1 user cancelled, -1 disconnected,
// -2 feature not supported, -3 timeout, 6 error, 7 item already owned.
package billing;

public final class BillingResults {

    public static final BillingResult OK = new BillingResult(0, "");
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3, "Timeout communicating with service.");
    public static final BillingResult ERROR = new BillingResult(6, "An internal error occurred.");
    public static final BillingResult FEATURE_NOT_SUPPORTED = new BillingResult(-2, "Play Store version installed does not support ProductDetails.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = new BillingResult(-2, "Client does not support subscriptions.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = new BillingResult(-2, "Client does not support extra params.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = new BillingResult(-2, "Client does not support multi-item purchases.");
    public static final BillingResult OFFER_TOKENS_NOT_SUPPORTED = new BillingResult(-2, "Client does not support offer tokens.");

    private BillingResults() {
    }
}
