// Stand-in for AppLovin MAX SDK: MaxAd.
package com.applovin.mediation;

public interface MaxAd {
}
