// Stand-in for Play Billing's buy-intent calls to the billing service (with and without extra
// params): the PlayStore stand-in answers with a response code and the BUY_INTENT.
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class BuyIntentRequest implements Callable<Bundle> {

    private final BillingClientImpl client;
    private final String productId;
    private final String productType;

    public BuyIntentRequest(BillingClientImpl client, int apiVersion, String productId, String productType,
                            BillingFlowParams params, Bundle extraParams) {
        this(client, productId, productType);
    }

    public BuyIntentRequest(BillingClientImpl client, String productId, String productType) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public Bundle call() {
        return PlayStore.getBuyIntent(client, productId, productType);
    }
}
