// Stand-in for Play Billing's QueryPurchasesParams: which product type to list.
package billing;

public class QueryPurchasesParams {

    public final String productType;

    public QueryPurchasesParams(Builder builder) {
        this.productType = builder.productType;
    }

    public static class Builder {
        public String productType;
    }
}
