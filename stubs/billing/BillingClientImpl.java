// Stand-in for Play Billing's client: it connects to the PlayStore stand-in (which supports every
// feature), runs service calls on a background thread with a time limit, and hands the outcome of
// each purchase flow it started, which the store sends back as a broadcast inside the app, to its
// purchases listener.
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public class BillingClientImpl extends BillingClient {

    static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    private static final String TAG = "BillingClient";
    private static final AtomicInteger clients = new AtomicInteger();
    private static final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "billing");
        thread.setDaemon(true);
        return thread;
    });

    public final String libraryVersion = "5.0.0";
    public final Context context;
    // names this client on the purchase flows it starts
    final String clientId = "client" + clients.incrementAndGet();
    public final boolean pendingPurchasesEnabled;
    private final PurchaseUpdateCallback purchasesListener;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    // what the billing service supports, known once connected
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean offerTokensSupported;
    public boolean skuPackageNameSupported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public boolean pendingPurchasesSupported;
    // set only by apps that offer another billing system; this one does not
    public boolean alternativeBillingEnabled;

    private final BroadcastReceiver purchasesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (!clientId.equals(intent.getStringExtra("clientId"))) {
                return;
            }
            Bundle extras = intent.getExtras();
            BillingResult result = new BillingResult(zzb.a(extras, TAG), zzb.d(extras, TAG));
            List<Purchase> purchases = null;
            String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
            if (purchaseData != null) {
                try {
                    purchases = new ArrayList<>();
                    purchases.add(new Purchase(purchaseData));
                } catch (JSONException e) {
                    zzb.g(TAG, "Got an exception trying to decode the purchase!", e);
                    result = BillingResults.ERROR;
                    purchases = null;
                }
            }
            purchasesListener.onPurchasesUpdated(result, purchases);
        }
    };

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchaseUpdateCallback listener) {
        this.pendingPurchasesEnabled = enablePendingPurchases;
        this.context = context.getApplicationContext();
        this.purchasesListener = listener;
    }

    /** Connects to the billing service; the listener hears the result on the main thread. */
    public void startConnection(BillingClientStateListener listener) {
        if (connected) {
            listener.onBillingSetupFinished(BillingResults.OK);
            return;
        }
        uiHandler.post(() -> {
            connected = true;
            subscriptionsSupported = true;
            extraParamsSupported = true;
            offerTokensSupported = true;
            skuPackageNameSupported = true;
            multiItemSupported = true;
            productDetailsSupported = true;
            pendingPurchasesSupported = true;
            LocalBroadcastManager.getInstance(context).registerReceiver(purchasesReceiver,
                    new IntentFilter(ACTION_PURCHASES_UPDATED));
            listener.onBillingSetupFinished(BillingResults.OK);
        });
    }

    public boolean isReady() {
        return connected;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    /** The result a call gets when it cannot reach the service. */
    public BillingResult connectionErrorResult() {
        return connected ? BillingResults.ERROR : BillingResults.SERVICE_DISCONNECTED;
    }

    /** Tells the purchases listener how a purchase flow ended when it ended without a purchase screen. */
    public void reportPurchaseResult(BillingResult result) {
        purchasesListener.onPurchasesUpdated(result, null);
    }

    /**
     * Runs the task on the billing thread. If it has not finished shortly before the time limit,
     * it is cancelled and onTimeout (if any) runs on the handler. Null when the task cannot start.
     */
    public Future executeAsync(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        final Future future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            zzb.g(TAG, "Async task throws exception!", e);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                zzb.f(TAG, "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!isReady()) {
            listener.onQueryPurchasesResponse(BillingResults.SERVICE_DISCONNECTED, new ArrayList<>());
            return;
        }
        Callable<Void> query = () -> {
            List<Purchase> purchases = PlayStore.purchases(params.productType);
            uiHandler.post(() -> listener.onQueryPurchasesResponse(BillingResults.OK, purchases));
            return null;
        };
        if (executeAsync(query, 30000L, () -> listener.onQueryPurchasesResponse(BillingResults.SERVICE_TIMEOUT, new ArrayList<>()), uiHandler) == null) {
            listener.onQueryPurchasesResponse(connectionErrorResult(), new ArrayList<>());
        }
    }
}
