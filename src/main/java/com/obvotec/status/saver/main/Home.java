/*
 * Main menu: each tool card opens its feature through a listener, and the premium card together
 * with a billing client handle the remove_ads purchase. Premium state is a boolean in the
 * preferences named after the app: isPremium reads it before any ad is created, and handlePurchase
 * sets it. The billing client receives this activity through MultiCallbackListener and
 * BillingSetupListener. At start a GET request is sent, and its answer goes to TargetCallbacks.
 */
package com.obvotec.status.saver.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.obvotec.status.saver.R;
import com.obvotec.status.saver.a9_qr_scanner.QRScanner;

import app.chatlock.ui.MainActionListener;
import app.listeners.AutoResponderOpenListener;
import app.listeners.BillingSetupListener;
import app.listeners.ChatRecoverOpenListener;
import app.listeners.FriendSearchOpenListener;
import app.listeners.HomeActionClickListener;
import app.listeners.HomeActionOrDismissListener;
import app.listeners.LiteMessengerOpenListener;
import app.listeners.LockerOpenListener;
import app.listeners.NativeAdLoadListener;
import app.listeners.PurchaseClickListener;
import app.listeners.StatusSaverOpenListener;
import app.listeners2.MultiCallbackListener;
import billing.BillingClientImpl;
import billing.ProductDetails;

import java.io.File;

/**
 * Home screen: one card per tool, the premium ("remove ads") dialog and its billing client, and
 * the visitor-location request that sets the ads privacy flag.
 */
public class Home extends AppCompatActivity {

    public static int requestCode;

    public String tag = "Home";
    public String logTag = "Home";

    public MaxInterstitialAd interstitialAd;
    public MaxAd nativeAd;
    public MaxNativeAdView nativeAdView;
    public MaxNativeAdLoader nativeAdLoader;

    public BillingClientImpl billingClient;
    // The remove_ads product, once the billing client has found it.
    public ProductDetails productDetails;
    // One dialog serves under both names: it holds buy, restore and close.
    public Dialog purchaseDialog;
    public Dialog premiumDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Ads are set up only while the premium flag is false, so a purchase takes effect from the
        // next onCreate on.
        if (!isPremium()) {
            interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);
            interstitialAd.loadAd();
            nativeAdLoader = new MaxNativeAdLoader("YOUR_NATIVE_AD_UNIT_ID", this);
            nativeAdLoader.setNativeAdListener(new NativeAdLoadListener(this));
            nativeAdLoader.loadAd();
        }

        // Each card gets its own listener built with this activity; only the QR scanner and More
        // tools cards are handled inline.
        findViewById(R.id.cardStatusSaver).setOnClickListener(new StatusSaverOpenListener(this, 1));
        findViewById(R.id.cardLiteMessenger).setOnClickListener(new LiteMessengerOpenListener(this, 1));
        findViewById(R.id.cardAutoResponder).setOnClickListener(new AutoResponderOpenListener(this, 1));
        findViewById(R.id.cardChatRecover).setOnClickListener(new ChatRecoverOpenListener(this, 1));
        findViewById(R.id.cardChatLocker).setOnClickListener(new LockerOpenListener(this, 1));
        findViewById(R.id.cardTextStyler).setOnClickListener(new MainActionListener(this, 2));
        findViewById(R.id.cardFriendSearch).setOnClickListener(new FriendSearchOpenListener(this, 1));
        findViewById(R.id.cardQrScanner).setOnClickListener(v -> startActivity(new Intent(this, QRScanner.class)));
        findViewById(R.id.cardPremium).setOnClickListener(new HomeActionClickListener(this, 0));
        findViewById(R.id.cardMoreTools).setOnClickListener(v -> showComingSoon());

        // Billing connects on every start, premium or not; connection results go to
        // BillingSetupListener and the client's other callbacks go to MultiCallbackListener.
        billingClient = new BillingClientImpl(true, this, new MultiCallbackListener(this));
        billingClient.startConnection(new BillingSetupListener(this));

        // The response of this GET goes to TargetCallbacks with this activity, and errors go to
        // ErrorLoggingCallbacks.d.
        StringRequest request = new StringRequest(Request.Method.GET, getString(R.string.privacy_location_url),
                new androidx.room.TargetCallbacks(this), androidx.room.ErrorLoggingCallbacks.d);
        // Built as Volley.newRequestQueue does on API 9+, without its pre-API-9 HttpClient branch.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // Starting the queue launches its cache and network dispatcher threads; the request runs
        // on them, and its callbacks are delivered on the main thread.
        queue.start();
        queue.add(request);
    }

    private boolean isPremium() {
        // A missing key counts as not premium.
        return getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
                .getBoolean("isPremiumUnlocked", false);
    }

    /** Opens the premium dialog: buy "remove_ads", restore a purchase, or close. */
    public void handleHomeAction() {
        // A new dialog is built on each call, and both dialog fields are pointed at it, replacing
        // any earlier one.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_premium);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        purchaseDialog = dialog;
        premiumDialog = dialog;
        // productDetails is passed as it stands now: if billing has not found remove_ads yet, the
        // buy listener gets null.
        dialog.findViewById(R.id.buyButton).setOnClickListener(
                new app.statussaver.PurchaseClickListener(this, productDetails, 1));
        dialog.findViewById(R.id.restoreButton).setOnClickListener(new PurchaseClickListener(this, 2));
        dialog.findViewById(R.id.closeButton).setOnClickListener(new HomeActionOrDismissListener(this, 1));
        dialog.show();
    }

    private void showComingSoon() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_coming_soon);
        // The notify button's listener gets the dialog itself along with this activity.
        dialog.findViewById(R.id.notifyButton).setOnClickListener(
                new app.contacts.DialogActionListener(this, dialog, 1));
        dialog.show();
    }

    /** The toolbar menu: the app lock settings. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_lock, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the app lock item is handled here; any other item goes to the default handling.
        if (item.getItemId() == R.id.action_app_lock) {
            startActivity(new Intent(this, AppLockSettings.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onBillingSetupFailed() {
        // Clearing the product means a premium dialog opened after a failed setup passes null to
        // its buy listener.
        productDetails = null;
    }

    /** A bought "remove_ads" unlocks premium: no more ads are created or shown. */
    public void handlePurchase(Purchase purchase) {
        // The purchase object itself is not inspected; apply updates the preferences in memory at
        // once and writes to disk in the background.
        getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putBoolean("isPremiumUnlocked", true).apply();
    }
}
