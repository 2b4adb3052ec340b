// Stand-in for Play Billing's QueryProductDetailsParams: the products to look up.
package billing;

import com.google.android.gms.internal.play_billing.zzu;

public class QueryProductDetailsParams {

    public final zzu productList;

    public QueryProductDetailsParams(Builder builder) {
        this.productList = builder.productList;
    }

    public static class Builder {
        public zzu productList;
    }

    public static class Product {
        public final String productId;
        public final String productType;

        public Product(Builder builder) {
            this.productId = builder.productId;
            this.productType = builder.productType;
        }

        public static class Builder {
            public String productId;
            public String productType;
        }
    }
}
