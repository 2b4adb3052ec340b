package app.statussaver;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.dialogs.Dialogs;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.a1_status_saver.DataModel;
import com.obvotec.status.saver.main.Home;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import v.u_2;

/**
 * Click listener whose kind selects between opening media, starting a purchase, or forwarding a
 * dialog click.
 */
public final class PurchaseClickListener implements View.OnClickListener {

    public final Object first;
    public final Object second;

    public final int kind;

    public PurchaseClickListener(Object obj1, Object obj2, int i) {
        this.kind = i;
        this.first = obj1;
        this.second = obj2;
    }

    @Override
    public void onClick(View view) {

        switch (this.kind) {
            // kind 0 opens the item's file path using the adapter's activity.
            case 0: {
                StatusAdapter statusAdapter = (StatusAdapter) this.first;
                DataModel dataModel = (DataModel) this.second;
                ShareUtils.viewMedia(dataModel.path, statusAdapter.activity);
                return;
            }
            // kind 1 builds billing flow params for one product and launches the Play Billing
            // purchase screen from Home.
            case 1: {
                Home home = (Home) this.first;
                final v.f_2 productDetailsData = (v.f_2) this.second;

                v.d_2 billingFlowParams;

                v.d_2.a_2.a_3 paramsBuilder = new v.d_2.a_2.a_3();
                paramsBuilder.a = productDetailsData;
                // The offer token comes from the product's first offer details; without it the
                // next check throws.
                if (productDetailsData.a() != null) {
                    paramsBuilder.b = productDetailsData.a().b;
                }
                // Both product details and offer token are mandatory; a missing one throws
                // NullPointerException with the given message.
                Objects.requireNonNull(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
                Objects.requireNonNull(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
                q3.c_2 productParamsList = q3.c_2.m(new v.d_2.a_2(paramsBuilder));

                ArrayList<v.d_2.a_2> myAdapter = new ArrayList<>(productParamsList);

                // The list always holds one entry here, so the empty check never fires for this
                // path.
                boolean containsTempProduct = myAdapter.isEmpty();

                if (containsTempProduct) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }

                final v.d_2.a_2 productParams = myAdapter.get(0);
                int index = 0;
                // Every entry after the first must share the first one's product type unless it is
                // play_pass_subs.
                while (index < myAdapter.size()) {
                    v.d_2.a_2 params = myAdapter.get(index);
                    if (params == null) {
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    }
                    if (index != 0) {
                        if (!params.a.d.equals(productParams.a.d) && !params.a.d.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                    index++;
                }
                String skuPackageName = productParams.a.b();

                // Package names must match across entries, except where either side is
                // play_pass_subs.
                for (v.d_2.a_2 otherParams : myAdapter) {
                    if (!productParams.a.d.equals("play_pass_subs") && !otherParams.a.d.equals("play_pass_subs")) {
                        if (!skuPackageName.equals(otherParams.a.b())) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }
                }
                billingFlowParams = new v.d_2();
                // Flag is true when the first product has a non-empty package name; it later
                // counts as an extra param.
                billingFlowParams.a = !((v.d_2.a_2) myAdapter.get(0)).a.b().isEmpty();
                billingFlowParams.b = null;
                billingFlowParams.c = null;
                // Both checks read null constants, so the conflict exception cannot be thrown from
                // this path.
                boolean containsTemp = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                boolean containsOldSku = !TextUtils.isEmpty(null);
                if (containsTemp && containsOldSku) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                // No old purchase token and proration mode 0 mean this is not a subscription
                // replacement.
                final v.d_2.b_2 subscriptionUpdateParams = new v.d_2.b_2();
                subscriptionUpdateParams.a = null;
                subscriptionUpdateParams.b = 0;
                billingFlowParams.d = subscriptionUpdateParams;
                billingFlowParams.f = new ArrayList();
                billingFlowParams.g = false;
                billingFlowParams.e = zzu.r(myAdapter);

                final v.b_2 responseCode = home.billingClient;
                // When the client is not connected, u_2.h is reported and no purchase starts.
                if (!responseCode.b()) {
                    responseCode.e(u_2.h);
                } else {
                    final ArrayList skuDetailsParamsList = new ArrayList<>();
                    skuDetailsParamsList.addAll(billingFlowParams.f);
                    final zzu skuDetailsTokens = billingFlowParams.e;
                    final Iterator skuIterator = skuDetailsParamsList.iterator();
                    final SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                    final Iterator productIterator = skuDetailsTokens.iterator();
                    final v.d_2.a_2 productParams2 = (v.d_2.a_2) (productIterator.hasNext() ? productIterator.next() : null);
                    // The skuDetails list is always empty here, so this branch never runs.
                    if (skuDetails != null) {
                        throw null;
                    }
                    final String productId = productParams2.a.c;
                    final String productType = productParams2.a.d;
                    // Subscription products need client support for subscriptions; otherwise u_2.j
                    // is reported.
                    if (productType.equals("subs") && !responseCode.h) {
                        zzb.f("BillingClient", "Current client doesn't support subscriptions.");
                        responseCode.e(u_2.j);
                    } else {
                        // Any account id, profile id, proration mode, package name flag or
                        // personalized offer needs extra param support.
                        final boolean subscriptionUpdate = billingFlowParams.b != null || billingFlowParams.c != null || billingFlowParams.d.b != 0 || billingFlowParams.a || billingFlowParams.g;
                        if (subscriptionUpdate && !responseCode.j) {
                            zzb.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                            responseCode.e(u_2.e);
                        } else if (skuDetailsParamsList.size() > 1 && !responseCode.n) {
                            zzb.f("BillingClient", "Current client doesn't support multi-item purchases.");
                            responseCode.e(u_2.k);
                        } else if (!skuDetailsTokens.isEmpty() && !responseCode.o) {
                            zzb.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            responseCode.e(u_2.m);
                        } else {
                            launchFlow:
                            {
                                Future future;
                                // Clients with extra param support send a full bundle; others use
                                // the plain request in v.l_2.
                                if (responseCode.j) {
                                    final boolean enablePendingPurchases = responseCode.k;
                                    final boolean pendingPurchasesSupported = responseCode.p;
                                    final boolean enableBillingProgramReporting = responseCode.q;
                                    final String playBillingLibraryVersion = responseCode.b;
                                    final Bundle bundle = new Bundle();
                                    bundle.putString("playBillingLibraryVersion", playBillingLibraryVersion);
                                    final int prorationMode = billingFlowParams.d.b;
                                    // Optional keys are added only when set so the bundle carries
                                    // just the fields that apply.
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                        bundle.putString("accountId", billingFlowParams.b);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.c)) {
                                        bundle.putString("obfuscatedProfileId", billingFlowParams.c);
                                    }
                                    if (billingFlowParams.g) {
                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.d.a)) {
                                        bundle.putString("oldSkuPurchaseToken", billingFlowParams.d.a);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("originalExternalTransactionId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    // Pending purchases are flagged only when enabled on the
                                    // client and supported by the service.
                                    if (enablePendingPurchases && pendingPurchasesSupported) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (enableBillingProgramReporting) {
                                        bundle.putBoolean("enableAlternativeBilling", true);
                                    }
                                    if (!skuDetailsParamsList.isEmpty()) {
                                        final ArrayList<String> skuDetailsTokenList = new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        final Iterator skuIterator2 = skuDetailsParamsList.iterator();
                                        if (skuIterator2.hasNext()) {
                                            Objects.requireNonNull((SkuDetails) skuIterator2.next());
                                            throw null;
                                        }
                                        if (!skuDetailsTokenList.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokenList);
                                        }
                                        if (skuDetailsParamsList.size() > 1) {
                                            final ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsParamsList.size() - 1);
                                            final ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsParamsList.size() - 1);
                                            if (1 < skuDetailsParamsList.size()) {
                                                Objects.requireNonNull((SkuDetails) skuDetailsParamsList.get(1));
                                                throw null;
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        // ProductDetails path: the first product is primary and
                                        // every later one goes to additionalSkus and
                                        // additionalSkuTypes.
                                        final ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsTokens.size() - 1);
                                        final ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsTokens.size() - 1);
                                        final ArrayList<String> skuDetailsTokenList = new ArrayList<>();
                                        final ArrayList<String> offerIdTokens = new ArrayList<>();
                                        for (int j = 0; j < skuDetailsTokens.size(); ++j) {
                                            final v.d_2.a_2 productParams3 = (v.d_2.a_2) skuDetailsTokens.get(j);
                                            final v.f_2 details = productParams3.a;
                                            // Empty detail tokens are skipped, while offer tokens
                                            // are added for every product, keeping positions
                                            // aligned with the products.
                                            if (!details.f.isEmpty()) {
                                                skuDetailsTokenList.add(details.f);
                                            }
                                            offerIdTokens.add(productParams3.b);
                                            if (j > 0) {
                                                additionalSkus.add(((v.d_2.a_2) skuDetailsTokens.get(j)).a.c);
                                                additionalSkuTypes.add(((v.d_2.a_2) skuDetailsTokens.get(j)).a.d);
                                            }
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        if (!skuDetailsTokenList.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokenList);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // Offer token lists need client support; otherwise u_2.l is
                                    // reported and launchFlow is exited without a request.
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !responseCode.l) {
                                        responseCode.e(u_2.l);
                                        break launchFlow;
                                    }
                                    if (skuDetails != null) {
                                        throw null;
                                    }
                                    boolean hasPackageName;
                                    // The package name decides whether API level 15 can be used
                                    // below.
                                    if (!TextUtils.isEmpty(productParams2.a.b())) {
                                        bundle.putString("skuPackageName", productParams2.a.b());
                                        hasPackageName = true;
                                    } else {
                                        hasPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    final Intent activityIntent = home.getIntent();
                                    // A proxy package passed through the activity intent is
                                    // forwarded along with its version, or a placeholder if it is
                                    // not installed.
                                    if (activityIntent == null) {
                                        zzb.f("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                        final String stringExtra = activityIntent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", stringExtra);
                                        try {
                                            bundle.putString("proxyPackageVersion", responseCode.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException ex) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // Highest billing API version the client supports for this request
                                    final int apiVersion = responseCode.o && !skuDetailsTokens.isEmpty() ? 17
                                            : responseCode.m && hasPackageName ? 15 : responseCode.k ? 9 : 6;
                                    // The request runs on the client's executor and is also
                                    // bounded by a 5000 ms limit.
                                    future = responseCode.h(new v.k_2(responseCode, apiVersion, productId, productType, billingFlowParams, bundle), 5000L, null, responseCode.c);
                                } else {
                                    future = responseCode.h(new v.l_2(responseCode, productId, productType), 5000L, null, responseCode.c);
                                }
                                try {
                                    // The wait is capped at 5000 ms; a timeout or cancellation
                                    // reports u_2.i, other failures u_2.h.
                                    final Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    final int billingResponseCode = zzb.a(buyIntentBundle, "BillingClient");
                                    final String debugMessage = zzb.d(buyIntentBundle, "BillingClient");
                                    // Nonzero response codes are passed back with the service's
                                    // debug message instead of opening the buy screen.
                                    if (billingResponseCode != 0) {
                                        zzb.f("BillingClient", "Unable to buy item, Error response code: " + billingResponseCode);
                                        final v.e_2 billingResult = new v.e_2();
                                        billingResult.a = billingResponseCode;
                                        billingResult.b = debugMessage;
                                        responseCode.e(billingResult);
                                    } else {
                                        // The returned PendingIntent is handed to
                                        // ProxyBillingActivity, which runs the actual purchase
                                        // screen.
                                        final Intent buyIntent = new Intent(home, ProxyBillingActivity.class);
                                        buyIntent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                        startActivityWithLogging(home, buyIntent);
                                    }
                                } catch (TimeoutException | CancellationException ex) {
                                    zzb.g("BillingClient", "Time out while launching billing flow. Try to reconnect", ex);
                                    responseCode.e(u_2.i);
                                } catch (Exception ex) {
                                    zzb.g("BillingClient", "Exception while launching billing flow. Try to reconnect", ex);
                                    responseCode.e(u_2.h);
                                }
                            }
                        }
                    }
                }

                // The premium dialog is always dismissed, whether the flow started or an error
                // result was reported.
                home.premiumDialog.dismiss();

                Log.e(home.logTag, "showPremiumUpgradeDialog: buy now button clicked");
                return;
            }
            // Same forwarding as in DispatchingClickListener: the listener runs first, then the
            // dialog is dismissed.
            default: {
                final Dialog dialog = (Dialogs.DialogHolder) this.first;
                final View.OnClickListener listener = (View.OnClickListener) this.second;
                listener.onClick(view);
                dialog.dismiss();
                return;
            }
        }

    }

    /**
     * Logs the call before starting; a null intent is ignored rather than passed to startActivity.
     */
    public static void startActivityWithLogging(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
