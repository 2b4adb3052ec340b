// Stand-in for Play Billing's ProductDetailsResponseListener: the products found by a query.
package billing;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(List productDetailsList);
}
