// Stand-in for Play Billing's time-out of a product-details query: the listener gets no products.
package billing;

import java.util.ArrayList;

public class ProductDetailsTimeout implements Runnable {

    private final ProductDetailsResponseListener listener;
    // which query timed out; 0, the product-details query, is the only one there is
    private final int kind;

    public ProductDetailsTimeout(ProductDetailsResponseListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onProductDetailsResponse(new ArrayList<>());
    }
}
