// Stand-in for AppLovin MAX SDK: MaxError.
package com.applovin.mediation;

public interface MaxError {
}
