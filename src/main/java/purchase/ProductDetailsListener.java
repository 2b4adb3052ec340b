package purchase;

import java.util.List;

import billing.ProductDetails;
import billing.ProductDetailsResponseListener;
import com.obvotec.status.saver.main.Home;

/**
 * Keeps the "remove_ads" product on the home screen for its buy button; an empty answer (no
 * connection, time-out) leaves what Home already holds.
 */
public final class ProductDetailsListener implements ProductDetailsResponseListener {

    public final Home home;

    public ProductDetailsListener(Home home) {
        this.home = home;
    }

    @Override
    public final void onProductDetailsResponse(List productDetailsList) {
        // Only an item with id "remove_ads" replaces Home's value. Other products are ignored, and
        // if the id appears twice, the last one wins.
        for (Object item : productDetailsList) {
            ProductDetails productDetails = (ProductDetails) item;
            if (productDetails.productId.equals("remove_ads")) {
                home.productDetails = productDetails;
            }
        }
    }
}
