// Stand-in for Play Billing's ProductDetails: a product as the store sells it.
package billing;

public class ProductDetails {

    public final String productId;
    public final String productType;
    // the store's token for these details, sent back with a purchase
    public final String detailsToken;
    private final String packageName;
    private final OfferDetails oneTimeOfferDetails;

    public ProductDetails(String productId, String productType, String packageName, String detailsToken, String offerToken) {
        this.productId = productId;
        this.productType = productType;
        this.packageName = packageName;
        this.detailsToken = detailsToken;
        this.oneTimeOfferDetails = new OfferDetails(offerToken);
    }

    /** The package that sells the product. */
    public String getPackageName() {
        return packageName;
    }

    public OfferDetails getOneTimeOfferDetails() {
        return oneTimeOfferDetails;
    }

    /** The offer a purchase is made under. */
    public static class OfferDetails {
        public final String offerToken;

        public OfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }
    }
}
