// Stand-in for an AppLovin MAX ad: the stand-in network never loads one.
package com.applovin.mediation;

public interface MaxAd {
}
