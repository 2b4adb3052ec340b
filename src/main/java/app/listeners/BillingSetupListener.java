/*
 * Handles the result of setting up the billing connection. On success it builds a product-details
 * query for the single in-app product "remove_ads" and runs it asynchronously on the billing
 * client, reporting to a ProductDetailsListener bound to the home screen. When the query cannot
 * run, that listener gets an empty list instead. This happens when the client is not ready, when
 * the feature is unsupported, or when the task is not scheduled. On setup failure the home screen
 * is told. On disconnect, a fresh instance of this class reconnects.
 */
package app.listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import billing.BillingClientImpl;
import billing.BillingClientStateListener;
import billing.BillingResult;
import billing.BillingResults;
import billing.ProductDetailsQuery;
import billing.ProductDetailsTimeout;
import billing.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.obvotec.status.saver.main.Home;
import purchase.ProductDetailsListener;

import java.util.ArrayList;

public final class BillingSetupListener implements BillingClientStateListener {

    public final Home home;

    public BillingSetupListener(Home home) {
        this.home = home;
    }

    @Override
    public final void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // A response code of 0 takes the success path; any other code goes to the failure branch.
        if (billingResult.responseCode == 0) {
            Log.i(home.tag, "OnBillingSetupFinish connected");
            // Query the details of the "remove_ads" in-app product
            QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
            QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
            productBuilder.productId = "remove_ads";
            productBuilder.productType = "inapp";
            ImmutableList productList = ImmutableList.of(new QueryProductDetailsParams.Product(productBuilder));
            // The list was just built with one product, so this check and the mixed-type check
            // below pass. They still hold if more products are added to the list.
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            UnmodifiableListIterator iterator = productList.listIterator(0);
            boolean hasInApp = false;
            boolean hasSubs = false;
            // Records which of the two product types appear across every product, so a list that
            // mixes "inapp" and "subs" is rejected below.
            while (iterator.hasNext()) {
                QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) iterator.next();
                hasInApp |= product.productType.equals("inapp");
                hasSubs |= product.productType.equals("subs");
            }
            if (hasInApp && hasSubs) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.productList = zzu.r(productList);
            QueryProductDetailsParams queryProductDetailsParams = new QueryProductDetailsParams(paramsBuilder);
            BillingClientImpl billingClient = home.billingClient;
            ProductDetailsListener listener = new ProductDetailsListener(home);
            // Each early exit passes the listener an empty list and returns without sending a
            // query.
            if (!billingClient.isReady()) {
                BillingResult disconnected = BillingResults.SERVICE_DISCONNECTED;
                listener.onProductDetailsResponse(new ArrayList<>());
                return;
            }
            if (!billingClient.productDetailsSupported) {
                zzb.f("BillingClient", "Querying product details is not supported.");
                BillingResult notSupported = BillingResults.FEATURE_NOT_SUPPORTED;
                listener.onProductDetailsResponse(new ArrayList<>());
                return;
            }
            // The query is given a 30000 ms (30 s) timeout, and ProductDetailsTimeout is handed
            // the same listener. A null return means the task was not scheduled, so the
            // connection-error result is produced and the listener gets an empty list.
            if (billingClient.executeAsync(new ProductDetailsQuery(billingClient, queryProductDetailsParams, listener), 30000L,
                    new ProductDetailsTimeout(listener, 0), billingClient.getUiHandler()) == null) {
                billingClient.connectionErrorResult();
                listener.onProductDetailsResponse(new ArrayList<>());
            }
        } else {
            home.onBillingSetupFailed();
            Log.i(home.tag, "OnBillingSetupFinish failed");
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Reconnecting with this class means a successful reconnect runs the product-details query
        // again.
        home.billingClient.startConnection(new BillingSetupListener(home));
    }
}
