// Stand-in for Play Billing's BillingFlowParams: what a purchase flow buys and how.
package billing;

import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;

public class BillingFlowParams {

    // the first product names its package, which the flow then sends as an extra param
    public boolean hasPackageName;
    public String accountId;
    public String profileId;
    public SubscriptionUpdateParams subscriptionUpdateParams;
    public zzu productDetailsParamsList;
    public ArrayList skuDetailsList;
    public boolean offerPersonalized;

    /** One product of the flow and the offer it is bought under. */
    public static class ProductDetailsParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        public ProductDetailsParams(Builder builder) {
            this.productDetails = builder.productDetails;
            this.offerToken = builder.offerToken;
        }

        public static class Builder {
            public ProductDetails productDetails;
            public String offerToken;
        }
    }

    /** The subscription a flow replaces, if any. */
    public static class SubscriptionUpdateParams {
        public String oldPurchaseToken;
        public int prorationMode;
    }
}
