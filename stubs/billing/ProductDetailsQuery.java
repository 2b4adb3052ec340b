// Stand-in for Play Billing's product-details call: asks the PlayStore stand-in for the products
// and hands what it found to the listener on the main thread.
package billing;

import java.util.List;
import java.util.concurrent.Callable;

public class ProductDetailsQuery implements Callable<Void> {

    private final BillingClientImpl client;
    private final QueryProductDetailsParams params;
    private final ProductDetailsResponseListener listener;

    public ProductDetailsQuery(BillingClientImpl client, QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<ProductDetails> found = PlayStore.productDetails(client.context, params.productList);
        client.getUiHandler().post(() -> listener.onProductDetailsResponse(found));
        return null;
    }
}
