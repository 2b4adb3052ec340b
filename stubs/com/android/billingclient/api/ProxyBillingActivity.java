// Stand-in for Play Billing's ProxyBillingActivity: it shows the store's purchase screen, which
// here is the checkout that the BUY_INTENT names; it ends that checkout, and the outcome goes to
// the app's billing client that started it. Then the activity closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;

import billing.PlayStore;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        PlayStore.endCheckout(this, buyIntent);
        finish();
    }
}
