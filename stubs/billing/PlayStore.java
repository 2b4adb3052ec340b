// Stand-in for the Play Store's billing service and purchase screen. Nobody can pay here, so a
// checkout ends with no purchase (the user cancelled) and the account owns nothing, unless a test
// calls pay(): only then does the next checkout of that product end with a purchase.
package billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzu;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PlayStore {

    // product ids a test has paid for, each for one checkout
    private static final Set<String> paid = new HashSet<>();
    // what the account owns: product type and purchase
    private static final List<String> ownedTypes = new ArrayList<>();
    private static final List<Purchase> owned = new ArrayList<>();
    // checkouts not ended yet: the BUY_INTENT that names each and the outcome it ends with
    private static final Map<PendingIntent, Intent> checkouts = new HashMap<>();
    private static int checkoutCount;

    private PlayStore() {
    }

    /** The user pays at the next checkout of productId. Only tests call this. */
    public static synchronized void pay(String productId) {
        paid.add(productId);
    }

    /** Forgets every payment and purchase. Only tests call this. */
    public static synchronized void reset() {
        paid.clear();
        checkouts.clear();
        ownedTypes.clear();
        owned.clear();
    }

    /** The store sells every product the app asks for, under the app's package. */
    static List<ProductDetails> productDetails(Context context, zzu products) {
        List<ProductDetails> found = new ArrayList<>();
        String packageName = context.getPackageName();
        for (Object item : products) {
            QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) item;
            found.add(new ProductDetails(product.productId, product.productType, packageName,
                    token("details", packageName, product.productId), token("offer", packageName, product.productId)));
        }
        return found;
    }

    /**
     * Starts a checkout. The BUY_INTENT names it; the purchase screen (ProxyBillingActivity) ends it
     * with endCheckout. An owned product cannot be bought again.
     */
    static synchronized Bundle getBuyIntent(BillingClientImpl client, String productId, String productType) {
        Context context = client.context;
        Bundle reply = new Bundle();
        for (Purchase purchase : owned) {
            if (productId.equals(productIdOf(purchase))) {
                reply.putInt("RESPONSE_CODE", 7);
                reply.putString("DEBUG_MESSAGE", "Item is already owned.");
                return reply;
            }
        }
        Intent outcome = new Intent(BillingClientImpl.ACTION_PURCHASES_UPDATED).setPackage(context.getPackageName())
                .putExtra("clientId", client.clientId);
        if (paid.remove(productId)) {
            Purchase purchase = newPurchase(context.getPackageName(), productId);
            ownedTypes.add(productType);
            owned.add(purchase);
            outcome.putExtra("RESPONSE_CODE", 0);
            outcome.putExtra("INAPP_PURCHASE_DATA", purchase.getOriginalJson());
        } else {
            outcome.putExtra("RESPONSE_CODE", 1);
            outcome.putExtra("DEBUG_MESSAGE", "User canceled the purchase.");
        }
        PendingIntent buyIntent = PendingIntent.getBroadcast(context, ++checkoutCount,
                new Intent(BillingClientImpl.ACTION_PURCHASES_UPDATED).setPackage(context.getPackageName()),
                PendingIntent.FLAG_IMMUTABLE);
        checkouts.put(buyIntent, outcome);
        reply.putInt("RESPONSE_CODE", 0);
        reply.putParcelable("BUY_INTENT", buyIntent);
        return reply;
    }

    /**
     * Ends the checkout that buyIntent names: its outcome goes, inside the app, to the client that
     * started it.
     */
    public static void endCheckout(Context context, PendingIntent buyIntent) {
        Intent outcome;
        synchronized (PlayStore.class) {
            outcome = checkouts.remove(buyIntent);
        }
        if (outcome != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(outcome);
        }
    }

    /** The purchases of one product type that the account owns. */
    static synchronized List<Purchase> purchases(String productType) {
        List<Purchase> found = new ArrayList<>();
        for (int i = 0; i < owned.size(); i++) {
            if (ownedTypes.get(i).equals(productType)) {
                found.add(owned.get(i));
            }
        }
        return found;
    }

    private static Purchase newPurchase(String packageName, String productId) {
        try {
            JSONObject json = new JSONObject();
            json.put("packageName", packageName);
            json.put("productId", productId);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            return new Purchase(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String productIdOf(Purchase purchase) {
        try {
            return new JSONObject(purchase.getOriginalJson()).getString("productId");
        } catch (JSONException e) {
            return "";
        }
    }

    private static String token(String kind, String packageName, String productId) {
        return UUID.nameUUIDFromBytes((kind + ":" + packageName + ":" + productId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
