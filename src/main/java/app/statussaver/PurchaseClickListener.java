/*
 * Handles clicks for three actions chosen by the kind value: viewing a saved status, starting an
 * in-app purchase, or forwarding a click to another listener and closing a choice dialog. The
 * purchase path turns one ProductDetails into BillingFlowParams, validates it, checks the Home
 * activity's BillingClientImpl capability flags, and then either reports a BillingResult through
 * reportPurchaseResult or sends a BuyIntentRequest. A successful response's PendingIntent is
 * handed to ProxyBillingActivity through startActivityWithLogging. Unless an exception escapes,
 * the purchase path ends by closing Home's premium dialog, whatever the billing outcome.
 */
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

import dialogs.Dialogs;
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

import billing.BillingClientImpl;
import billing.BillingFlowParams;
import billing.BillingResult;
import billing.BillingResults;
import billing.BuyIntentRequest;
import billing.ProductDetails;
import com.google.common.collect.ImmutableList;

public final class PurchaseClickListener implements View.OnClickListener {

    /**
     * Interpreted by kind: an adapter and a DataModel, a Home and a ProductDetails, or a
     * ChoiceDialog and a click listener.
     */
    public final Object first;
    public final Object second;

    /**
     * 0 views media, 1 starts a purchase, and any other value forwards the click; the casts in
     * onClick throw ClassCastException if first and second do not match the branch.
     */
    public final int kind;

    public PurchaseClickListener(Object obj1, Object obj2, int i) {
        this.kind = i;
        this.first = obj1;
        this.second = obj2;
    }

    @Override
    public void onClick(View view) {

        switch (this.kind) {
            case 0: {
                StatusAdapter statusAdapter = (StatusAdapter) this.first;
                DataModel dataModel = (DataModel) this.second;
                ShareUtils.viewMedia(dataModel.path, statusAdapter.activity);
                return;
            }
            case 1: {
                Home home = (Home) this.first;
                // Branch 1 reads Home's billingClient, premiumDialog and logTag, and uses Home as
                // the Activity that starts the purchase screen.
                final ProductDetails productDetailsData = (ProductDetails) this.second;

                BillingFlowParams billingFlowParams;

                // The builder needs both productDetails and an offer token; a product whose
                // getOneTimeOfferDetails returns null leaves offerToken unset, and the second
                // requireNonNull then throws NullPointerException before any billing call.
                BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
                paramsBuilder.productDetails = productDetailsData;
                if (productDetailsData.getOneTimeOfferDetails() != null) {
                    paramsBuilder.offerToken = productDetailsData.getOneTimeOfferDetails().offerToken;
                }
                Objects.requireNonNull(paramsBuilder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
                Objects.requireNonNull(paramsBuilder.offerToken, "offerToken is required for constructing ProductDetailsParams.");
                ImmutableList<BillingFlowParams.ProductDetailsParams> productParamsList = ImmutableList.of(new BillingFlowParams.ProductDetailsParams(paramsBuilder));

                // A mutable copy is validated below with the rules a multi-product purchase would
                // need, though here it holds the single entry built above.
                ArrayList<BillingFlowParams.ProductDetailsParams> myAdapter = new ArrayList<>(productParamsList);

                // An empty list would throw IllegalArgumentException here, before any billing
                // call.
                boolean containsTempProduct = myAdapter.isEmpty();

                if (containsTempProduct) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }

                // The first entry is the reference: each later entry must have its productType
                // unless it is play_pass_subs; for example [inapp, play_pass_subs] passes but
                // [inapp, subs] throws.
                final BillingFlowParams.ProductDetailsParams productParams = myAdapter.get(0);
                int index = 0;
                // Every entry is checked for null before any type comparison is made on it.
                while (index < myAdapter.size()) {
                    BillingFlowParams.ProductDetailsParams params = myAdapter.get(index);
                    if (params == null) {
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    }
                    if (index != 0) {
                        if (!params.productDetails.productType.equals(productParams.productDetails.productType) && !params.productDetails.productType.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                    index++;
                }
                String skuPackageName = productParams.productDetails.getPackageName();

                // Package names must all equal the first entry's, except that the comparison is
                // skipped when either the first entry or the one being checked is play_pass_subs;
                // entry 0 is compared with itself and passes.
                for (BillingFlowParams.ProductDetailsParams otherParams : myAdapter) {
                    if (!productParams.productDetails.productType.equals("play_pass_subs") && !otherParams.productDetails.productType.equals("play_pass_subs")) {
                        if (!skuPackageName.equals(otherParams.productDetails.getPackageName())) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }
                }
                billingFlowParams = new BillingFlowParams();
                // True when the first product carries a non-empty package name; this alone makes
                // the extra-params requirement below apply.
                billingFlowParams.hasPackageName = !((BillingFlowParams.ProductDetailsParams) myAdapter.get(0)).productDetails.getPackageName().isEmpty();
                billingFlowParams.accountId = null;
                billingFlowParams.profileId = null;
                boolean containsTemp = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                boolean containsOldSku = !TextUtils.isEmpty(null);
                if (containsTemp && containsOldSku) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                // No old purchase token and prorationMode 0, so neither prorationMode nor
                // oldSkuPurchaseToken is later put into the bundle.
                final BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = new BillingFlowParams.SubscriptionUpdateParams();
                subscriptionUpdateParams.oldPurchaseToken = null;
                subscriptionUpdateParams.prorationMode = 0;
                billingFlowParams.subscriptionUpdateParams = subscriptionUpdateParams;
                // The SkuDetails list stays empty, so skuDetails below is null and the bundle is
                // built from ProductDetails entries instead.
                billingFlowParams.skuDetailsList = new ArrayList();
                billingFlowParams.offerPersonalized = false;
                // The request code below reads products from productDetailsParamsList, not from
                // myAdapter.
                billingFlowParams.productDetailsParamsList = zzu.r(myAdapter);

                // Home's billing client; its readiness and support flags choose between reporting
                // a BillingResult and sending a request.
                final BillingClientImpl responseCode = home.billingClient;
                // When the client is not connected, a disconnect is reported and no purchase starts.
                if (!responseCode.isReady()) {
                    responseCode.reportPurchaseResult(BillingResults.SERVICE_DISCONNECTED);
                } else {
                    // Only the first entry of each list is read; productParams2 supplies the
                    // productId and productType sent with the request.
                    final ArrayList skuDetailsParamsList = new ArrayList<>();
                    skuDetailsParamsList.addAll(billingFlowParams.skuDetailsList);
                    final zzu skuDetailsTokens = billingFlowParams.productDetailsParamsList;
                    final Iterator skuIterator = skuDetailsParamsList.iterator();
                    final SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                    final Iterator productIterator = skuDetailsTokens.iterator();
                    // An empty product list would leave productParams2 null, and the productId
                    // read below would throw NullPointerException.
                    final BillingFlowParams.ProductDetailsParams productParams2 = (BillingFlowParams.ProductDetailsParams) (productIterator.hasNext() ? productIterator.next() : null);
                    if (skuDetails != null) {
                        throw null;
                    }
                    final String productId = productParams2.productDetails.productId;
                    final String productType = productParams2.productDetails.productType;
                    // Subscription products need client support for subscriptions; otherwise that
                    // is reported.
                    if (productType.equals("subs") && !responseCode.subscriptionsSupported) {
                        zzb.f("BillingClient", "Current client doesn't support subscriptions.");
                        responseCode.reportPurchaseResult(BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED);
                    } else {
                        // True when any extra parameter is set; with accountId and profileId null,
                        // prorationMode 0 and offerPersonalized false as assigned above,
                        // hasPackageName decides it.
                        final boolean subscriptionUpdate = billingFlowParams.accountId != null || billingFlowParams.profileId != null || billingFlowParams.subscriptionUpdateParams.prorationMode != 0 || billingFlowParams.hasPackageName || billingFlowParams.offerPersonalized;
                        if (subscriptionUpdate && !responseCode.extraParamsSupported) {
                            zzb.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                            responseCode.reportPurchaseResult(BillingResults.EXTRA_PARAMS_NOT_SUPPORTED);
                        } else if (skuDetailsParamsList.size() > 1 && !responseCode.multiItemSupported) {
                            zzb.f("BillingClient", "Current client doesn't support multi-item purchases.");
                            responseCode.reportPurchaseResult(BillingResults.MULTI_ITEM_NOT_SUPPORTED);
                        } else if (!skuDetailsTokens.isEmpty() && !responseCode.productDetailsSupported) {
                            zzb.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            responseCode.reportPurchaseResult(BillingResults.FEATURE_NOT_SUPPORTED);
                        } else {
                            // Leaving this labelled block early skips sending a request but still
                            // falls through to dismissing the premium dialog.
                            launchFlow:
                            {
                                Future future;
                                // Clients with extra param support send a full bundle; others use
                                // the plain buy-intent request.
                                if (responseCode.extraParamsSupported) {
                                    // Client settings are copied into locals once and used to
                                    // decide which flags go into the bundle.
                                    final boolean enablePendingPurchases = responseCode.pendingPurchasesEnabled;
                                    final boolean pendingPurchasesSupported = responseCode.pendingPurchasesSupported;
                                    final boolean enableBillingProgramReporting = responseCode.alternativeBillingEnabled;
                                    final String playBillingLibraryVersion = responseCode.libraryVersion;
                                    // The bundle starts with playBillingLibraryVersion, which is
                                    // put whatever else is set.
                                    final Bundle bundle = new Bundle();
                                    bundle.putString("playBillingLibraryVersion", playBillingLibraryVersion);
                                    // Optional keys are put only when set, so a zero prorationMode
                                    // or empty account and profile ids leave those keys absent.
                                    final int prorationMode = billingFlowParams.subscriptionUpdateParams.prorationMode;
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.accountId)) {
                                        bundle.putString("accountId", billingFlowParams.accountId);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.profileId)) {
                                        bundle.putString("obfuscatedProfileId", billingFlowParams.profileId);
                                    }
                                    if (billingFlowParams.offerPersonalized) {
                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.subscriptionUpdateParams.oldPurchaseToken)) {
                                        bundle.putString("oldSkuPurchaseToken", billingFlowParams.subscriptionUpdateParams.oldPurchaseToken);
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
                                    // Pending purchases are flagged only when the client has them
                                    // both enabled and supported.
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
                                        // Capacity is one less than the product count, leaving
                                        // room for every product after the first; an empty list
                                        // would give -1, which the ArrayList constructor rejects
                                        // with IllegalArgumentException.
                                        final ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsTokens.size() - 1);
                                        final ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsTokens.size() - 1);
                                        // skuDetailsTokens skips products whose detailsToken is
                                        // empty, while offerIdTokens gets one entry per product,
                                        // so the two lists can differ in length.
                                        final ArrayList<String> skuDetailsTokenList = new ArrayList<>();
                                        final ArrayList<String> offerIdTokens = new ArrayList<>();
                                        // Example with products A and B: offer tokens become [A's,
                                        // B's], skuDetailsTokens keeps each non-empty
                                        // detailsToken, and additionalSkus and additionalSkuTypes
                                        // get only B's id and type, since A is sent as productId.
                                        for (int j = 0; j < skuDetailsTokens.size(); ++j) {
                                            final BillingFlowParams.ProductDetailsParams productParams3 = (BillingFlowParams.ProductDetailsParams) skuDetailsTokens.get(j);
                                            final ProductDetails details = productParams3.productDetails;
                                            if (!details.detailsToken.isEmpty()) {
                                                skuDetailsTokenList.add(details.detailsToken);
                                            }
                                            offerIdTokens.add(productParams3.offerToken);
                                            if (j > 0) {
                                                additionalSkus.add(((BillingFlowParams.ProductDetailsParams) skuDetailsTokens.get(j)).productDetails.productId);
                                                additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) skuDetailsTokens.get(j)).productDetails.productType);
                                            }
                                        }
                                        // This branch always puts the offer token list, so the
                                        // offer token support check below applies to every
                                        // purchase reaching it.
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        if (!skuDetailsTokenList.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokenList);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // Offer token lists need client support; otherwise that is
                                    // reported and launchFlow is exited without a request.
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !responseCode.offerTokensSupported) {
                                        responseCode.reportPurchaseResult(BillingResults.OFFER_TOKENS_NOT_SUPPORTED);
                                        break launchFlow;
                                    }
                                    if (skuDetails != null) {
                                        throw null;
                                    }
                                    boolean hasPackageName;
                                    // hasPackageName here tracks whether skuPackageName was put
                                    // and feeds the API version choice below; an empty name leaves
                                    // the key out.
                                    if (!TextUtils.isEmpty(productParams2.productDetails.getPackageName())) {
                                        bundle.putString("skuPackageName", productParams2.productDetails.getPackageName());
                                        hasPackageName = true;
                                    } else {
                                        hasPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    // If the Activity's intent names a PROXY_PACKAGE extra, the
                                    // package name and its installed versionName are forwarded; an
                                    // uninstalled package is recorded as package not found instead
                                    // of failing.
                                    final Intent activityIntent = home.getIntent();
                                    if (activityIntent == null) {
                                        zzb.f("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                        final String stringExtra = activityIntent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", stringExtra);
                                        try {
                                            bundle.putString("proxyPackageVersion", responseCode.context.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException ex) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // Highest billing API version the client supports for this request
                                    final int apiVersion = responseCode.productDetailsSupported && !skuDetailsTokens.isEmpty() ? 17
                                            : responseCode.skuPackageNameSupported && hasPackageName ? 15 : responseCode.pendingPurchasesEnabled ? 9 : 6;
                                    // Example: productDetailsSupported false,
                                    // skuPackageNameSupported true and a package name present give
                                    // version 15; with no package name it falls to 9 if pending
                                    // purchases are enabled, else 6. The request is submitted with
                                    // 5000L and the UI handler.
                                    future = responseCode.executeAsync(new BuyIntentRequest(responseCode, apiVersion, productId, productType, billingFlowParams, bundle), 5000L, null, responseCode.getUiHandler());
                                } else {
                                    // Without extra-params support the request carries only
                                    // productId and productType, with no bundle or version choice.
                                    future = responseCode.executeAsync(new BuyIntentRequest(responseCode, productId, productType), 5000L, null, responseCode.getUiHandler());
                                }
                                try {
                                    // The wait is capped at 5000 ms; a timeout or cancellation
                                    // reports a timeout, other failures a disconnect.
                                    final Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    final int billingResponseCode = zzb.a(buyIntentBundle, "BillingClient");
                                    final String debugMessage = zzb.d(buyIntentBundle, "BillingClient");
                                    // A non-zero response code is wrapped with the debug message
                                    // into a new BillingResult and reported; zero means the
                                    // bundle's BUY_INTENT PendingIntent is used.
                                    if (billingResponseCode != 0) {
                                        zzb.f("BillingClient", "Unable to buy item, Error response code: " + billingResponseCode);
                                        final BillingResult billingResult = new BillingResult();
                                        billingResult.responseCode = billingResponseCode;
                                        billingResult.debugMessage = debugMessage;
                                        responseCode.reportPurchaseResult(billingResult);
                                    } else {
                                        // The PendingIntent is handed to ProxyBillingActivity
                                        // under the same BUY_INTENT key, and that activity is
                                        // started from Home.
                                        final Intent buyIntent = new Intent(home, ProxyBillingActivity.class);
                                        buyIntent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                        startActivityWithLogging(home, buyIntent);
                                    }
                                } catch (TimeoutException | CancellationException ex) {
                                    zzb.g("BillingClient", "Time out while launching billing flow. Try to reconnect", ex);
                                    responseCode.reportPurchaseResult(BillingResults.SERVICE_TIMEOUT);
                                } catch (Exception ex) {
                                    // ExecutionException and InterruptedException from get land
                                    // here and report SERVICE_DISCONNECTED.
                                    zzb.g("BillingClient", "Exception while launching billing flow. Try to reconnect", ex);
                                    responseCode.reportPurchaseResult(BillingResults.SERVICE_DISCONNECTED);
                                }
                            }
                        }
                    }
                }

                // Reached on every path of this branch that does not throw, so the dialog closes
                // whether a purchase screen launched or an error result was reported.
                home.premiumDialog.dismiss();

                // Logged at error level under Home's logTag for each click that gets this far.
                Log.e(home.logTag, "showPremiumUpgradeDialog: buy now button clicked");
                return;
            }
            // Same forwarding as in DispatchingClickListener: the listener sees the click before
            // the ChoiceDialog is dismissed.
            default: {
                final Dialog dialog = (Dialogs.ChoiceDialog) this.first;
                final View.OnClickListener listener = (View.OnClickListener) this.second;
                listener.onClick(view);
                dialog.dismiss();
                return;
            }
        }

    }

    /**
     * Logs the call first, even when intent is null; a null intent then starts nothing instead of
     * reaching startActivity.
     */
    public static void startActivityWithLogging(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
