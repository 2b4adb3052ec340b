// Stand-in for Play Billing's old SkuDetails type: the app only casts to it and never has one.
package com.android.billingclient.api;

public class SkuDetails {
}
