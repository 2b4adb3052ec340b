// Stand-in for Play Billing's time-out of a product-details query: the listener gets no products.
package billing;

import java.util.ArrayList;

public class ProductDetailsTimeout implements Runnable {

    private final ProductDetailsResponseListener listener;

    // kind names which query timed out; 0, the product-details query, is the only one there is
    public ProductDetailsTimeout(ProductDetailsResponseListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onProductDetailsResponse(new ArrayList<>());
    }
}
