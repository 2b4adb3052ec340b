/*
 * One listener class serving five separate callback interfaces, each of which casts the single
 * owner object to the type it needs. An instance therefore works only for the interface that
 * matches what it was built with. Navigation item selection goes to a NavController and billing
 * updates hand purchases to Home. The analytics connector callback registers a listener and wires
 * it into the crash controller. Touch exploration changes switch accessibility for a text field
 * layout.
 */
package app.listeners2;

import android.util.Log;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import app.callback.Value;
import app.callback.Callbacks;
import com.android.billingclient.api.Purchase;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.material.navigation.NavigationBarView;
import com.onesignal.y2_2;
import com.obvotec.status.saver.main.Home;

import java.util.List;
import java.util.concurrent.TimeUnit;

import pending.PendingListener;
import textfield.AccessibilityHolder;
import textfield.TextFieldUtils;
import connector.AnalyticsConnector;
import billing.BillingResult;
import billing.PurchaseUpdateCallback;
import crashlytics.AnalyticsListener;
import crashlytics.CrashlyticsController;
import analytics.AnalyticsConnectorWrapper;
import analytics.AnalyticsListenerAdapter;
import analytics.DeferredAnalyticsListener;

public final class MultiCallbackListener implements
        NavigationBarView.OnItemSelectedListener,
        p_2.a_2,
        AccessibilityManagerCompat.TouchExplorationStateChangeListener,
        Callbacks.Callback,
        PurchaseUpdateCallback {
    /**
     * Shared by every callback. Its runtime type decides which methods can run without a
     * ClassCastException.
     */
    public final Object owner;

    public MultiCallbackListener(Object target) {
        this.owner = target;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        NavController navController = (NavController) owner;
        // The return value tells the navigation bar whether navigation happened, and the bar shows
        // the item as selected only when it is true.
        return NavigationUI.onNavDestinationSelected(menuItem, navController);
    }

    @Override
    public final void invoke(Object obj) {
        com.applovin.exoplayer2.a.a_2.c0((com.applovin.exoplayer2.a.b_2.a_2) owner,
                (com.applovin.exoplayer2.a.b_2) obj);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult purchaseResult, List purchases) {
        Home home = (Home) owner;
        // forces class initialization
        int i = Home.requestCode;
        int code = purchaseResult.responseCode;
        // In the billing library, response code 0 is success and 1 is user cancellation. A success
        // that arrives with a null list handles nothing and falls through to the error log.
        if (code == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                // Each purchase is handed over separately, in list order.
                home.handlePurchase(purchase);
            }
        } else if (code == 1) {
            Log.i(home.tag, "onPurchasesUpdated: Purchase Canceled");
        } else {
            Log.i(home.tag, "onPurchasesUpdated: Error");
        }
    }

    @Override
    public final void accept(Value connect) {
        CrashlyticsController crashlyticsController = (CrashlyticsController) owner;
        y2_2 logHelper = y2_2.b;
        logHelper.f("AnalyticsConnector now available.");
        AnalyticsConnector analyticsConnector = (AnalyticsConnector) connect.get();
        AnalyticsConnectorWrapper wrapper = new AnalyticsConnectorWrapper(analyticsConnector);
        AnalyticsListener analyticsListener = new AnalyticsListener();
        // Registration is tried first with origin clx and, if that returns null, again with origin
        // crash. Null means the connector refused that origin.
        AnalyticsConnector.Registration withOrigin = analyticsConnector.register("clx", analyticsListener);
        if (withOrigin == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            withOrigin = analyticsConnector.register("crash", analyticsListener);
            if (withOrigin != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        // Only after a successful registration are the deferred listener and adapter created and
        // installed. Otherwise a message is logged and the controller's fields stay as they were.
        if (withOrigin != null) {
            logHelper.f("Registered Firebase Analytics listener.");
            DeferredAnalyticsListener deferredAnalyticsListener = new DeferredAnalyticsListener();
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            AnalyticsListenerAdapter adapter = new AnalyticsListenerAdapter(wrapper);
            // The controller's lock covers pendingListeners and both fields. Listeners queued
            // before this point are therefore moved to the deferred listener in the same step that
            // installs it.
            synchronized (crashlyticsController) {
                for (PendingListener listener : crashlyticsController.pendingListeners) {
                    deferredAnalyticsListener.register(listener);
                }
                // The registered analytics listener and the controller receive the same deferred
                // listener and adapter, so both refer to one pair.
                analyticsListener.deferredListener = deferredAnalyticsListener;
                analyticsListener.listenerAdapter = adapter;
                crashlyticsController.deferredListener = deferredAnalyticsListener;
                crashlyticsController.listenerAdapter = adapter;
            }
            return;
        }
        logHelper.o("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        AccessibilityHolder holder = (AccessibilityHolder) owner;
        AutoCompleteTextView autoCompleteTextView = holder.autoCompleteTextView;
        // When no text view is attached, nothing changes.
        if (autoCompleteTextView != null && !TextFieldUtils.isEditable(autoCompleteTextView)) {
            // Hides the layout from accessibility during touch exploration and restores it after;
            // only for non-editable fields.
            ViewCompat.setImportantForAccessibility(holder.textInputLayout, enabled
                    ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }
}
