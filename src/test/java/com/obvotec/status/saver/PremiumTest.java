/*
 * Exercises Home's premium purchase path under Robolectric: Home's billing client queries a
 * "remove_ads" product from PlayStore, the premium dialog starts a purchase or a restore, and the
 * outcome shows as the "isPremiumUnlocked" flag in the app's shared preferences and in whether
 * Home creates an interstitial ad. Home also requests a location over http, answered by a local
 * HttpServer whose port each test swaps into the http.proxyPort property and restores afterwards.
 * Billing and the location request complete off the main thread, so await alternates idling the
 * main looper with short sleeps until a condition holds.
 */
package com.obvotec.status.saver;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.ProxyBillingActivity;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.obvotec.status.saver.a2_lite_messenger.LiteMessenger;
import com.obvotec.status.saver.main.Home;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import billing.PlayStore;
import dialogs.Dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private HttpServer locationServer;
    private String proxyPort;
    /**
     * Counts requests the local server received; the do-not-sell test expects one per Home it
     * starts.
     */
    private final AtomicInteger locationRequests = new AtomicInteger();
    /**
     * volatile because the server handler reads it on the server's thread while a test changes it
     * between Home launches.
     */
    private volatile String locationReply = "{\"country\":\"Canada\",\"countryCode\":\"CA\",\"regionName\":\"Ontario\"}";

    /**
     * Home asks a web service for the visitor's location over plain http. The JVM's http proxy
     * setting (localhost, set for every run in pom.xml) sends that request to a server on this
     * machine, which gives the reply.
     */
    @Before
    public void serveLocationLocally() throws IOException {
        // Runs before any Home builds its billing client, so each test starts from PlayStore's
        // reset state.
        PlayStore.reset();
        // Port 0 lets the system pick a free loopback port, read back after start; backlog 0 means
        // the system default.
        locationServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A single context on "/" answers every path with the same JSON, so whatever URL Home asks
        // for through the proxy gets locationReply.
        locationServer.createContext("/", exchange -> {
            locationRequests.incrementAndGet();
            byte[] body = locationReply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length given is the byte count of the UTF-8 body, not the character count; the
            // two match here because the replies are ASCII.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        locationServer.start();
        // setProperty returns the previous value, kept so stopServer can put it back.
        proxyPort = System.setProperty("http.proxyPort", String.valueOf(locationServer.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        System.setProperty("http.proxyPort", proxyPort);
        // stop(0) closes at once without waiting for open exchanges.
        locationServer.stop(0);
    }

    /** Runs the main looper until done holds, giving the billing and Volley threads up to 5 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms make the 5 s limit; the condition is checked again after each idle
        // so a met condition ends the loop without sleeping.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) {
                Thread.sleep(25);
            }
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** Starts Home and waits until its billing client has found the "remove_ads" product. */
    private Home startHome() throws InterruptedException {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // productDetails is filled only after the billing client connects and its query returns,
        // hence the wait.
        await(() -> home.productDetails != null);
        assertEquals("remove_ads", home.productDetails.productId);
        return home;
    }

    private Dialog openPremiumDialog(Home home) {
        home.findViewById(R.id.cardPremium).performClick();
        // premiumDialog is a field of Home, so tests reach the same dialog the card opened.
        assertTrue(home.premiumDialog.isShowing());
        return home.premiumDialog;
    }

    /** "Buy now", then the purchase screen that the billing flow starts. */
    private void buy(Home home) {
        Dialog dialog = openPremiumDialog(home);
        dialog.findViewById(R.id.buyButton).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(app).getNextStartedActivity();
        // Creating ProxyBillingActivity from the captured intent runs the purchase step; the idle
        // after it must deliver the result, since callers check premium right after buy with no
        // await.
        assertEquals(ProxyBillingActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(ProxyBillingActivity.class, started).create();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "Restore purchase": the dialog closes and the new client connects and asks. */
    private void restore(Home home) {
        Dialog dialog = openPremiumDialog(home);
        dialog.findViewById(R.id.restoreButton).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Reads the flag from the preferences file named by the app_name string; false when the flag
     * was never written.
     */
    private boolean premium() {
        return app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getBoolean("isPremiumUnlocked", false);
    }

    @Test
    public void premiumDialogOpensFromItsCardAndCloseClosesIt() throws InterruptedException {
        Home home = startHome();
        Dialog dialog = openPremiumDialog(home);
        dialog.findViewById(R.id.closeButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unpaidBuyEndsWithNoPurchaseAndAdsStayOn() throws InterruptedException {
        // No pay call before buying, so the purchase is expected to end without setting the flag.
        buy(startHome());
        assertFalse(premium());
        // A fresh Home reads the preferences at start; without the flag it still creates an
        // interstitial ad.
        Home again = Robolectric.buildActivity(Home.class).setup().get();
        assertNotNull(again.interstitialAd);
    }

    @Test
    public void paidBuyUnlocksPremiumAndAToolThenOpensWithNoAdCreated() throws InterruptedException {
        Home home = startHome();
        // Called before buy so the purchase flow that follows completes as paid.
        PlayStore.pay("remove_ads");
        buy(home);
        assertTrue(premium());

        Home again = Robolectric.buildActivity(Home.class).setup().get();
        // With the flag now set, the new Home is expected to skip creating the ad.
        assertNull(again.interstitialAd);
        // the card reads the ad only when not premium, so a wrong gate fails here
        again.findViewById(R.id.cardLiteMessenger).performClick();
        assertEquals(LiteMessenger.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restoreWithNothingBoughtShowsTheFailedDialog() throws InterruptedException {
        restore(startHome());
        // The restore answer arrives from the billing thread, so the failure dialog is awaited
        // rather than checked at once.
        await(() -> ShadowDialog.getLatestDialog() instanceof Dialogs.ChoiceDialog);
        Dialogs.ChoiceDialog failed = (Dialogs.ChoiceDialog) ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertEquals("Failed", failed.titleText.getText().toString());
        // Only the start of the message is checked.
        assertTrue(failed.messageText.getText().toString().startsWith("We couldn't find any purchase."));
        failed.positiveButton.performClick();
        assertFalse(failed.isShowing());
        assertFalse(premium());
    }

    @Test
    public void restoreFindsAnEarlierPurchase() throws InterruptedException {
        Home home = startHome();
        PlayStore.pay("remove_ads");
        buy(home);
        // as after a reinstall: the store still knows the purchase, the app does not
        app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).edit().clear().commit();

        // The flag can return here only through the restore, so awaiting premium shows the earlier
        // purchase was found.
        restore(home);
        await(this::premium);
        // The latest dialog not being a ChoiceDialog means no failure dialog followed the found
        // purchase.
        assertFalse(ShadowDialog.getLatestDialog() instanceof Dialogs.ChoiceDialog);
    }

    @Test
    public void aBuyAfterARestoreStillUnlocks() throws InterruptedException {
        Home home = startHome();
        restore(home);
        await(() -> ShadowDialog.getLatestDialog() instanceof Dialogs.ChoiceDialog);
        // Closes the failure dialog from the restore before buying.
        ShadowDialog.getLatestDialog().dismiss();
        // the buy now runs on the client that the restore made
        PlayStore.pay("remove_ads");
        buy(home);
        assertTrue(premium());
    }

    @Test
    public void moreToolsCardSaysTheFeatureIsNotDeployed() {
        // Needs no billing wait, so Home is built directly.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.cardMoreTools).performClick();
        // The card opens a dialog; its notify button is expected to close it and show a toast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.notifyButton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Feature is not deployed"));
    }

    @Test
    public void locationReplySetsDoNotSellForTheUsOnly() throws InterruptedException {
        // A US reply; do-not-sell is first cleared so the await shows that this reply set it.
        locationReply = "{\"country\":\"United States\",\"countryCode\":\"US\",\"regionName\":\"Texas\"}";
        AppLovinPrivacySettings.setDoNotSell(false, app);
        Robolectric.buildActivity(Home.class).setup();
        await(() -> AppLovinPrivacySettings.isDoNotSell(app));

        // A Canadian reply to a second Home must clear it again.
        locationReply = "{\"country\":\"Canada\",\"countryCode\":\"CA\",\"regionName\":\"Ontario\"}";
        Robolectric.buildActivity(Home.class).setup();
        await(() -> !AppLovinPrivacySettings.isDoNotSell(app));
        // Two Homes each made one location request, both answered by the local server.
        assertEquals(2, locationRequests.get());
    }
}
