// Stand-in for AppLovin MAX SDK: SDK internal com.applovin.impl.f5_2 (type only).
package com.applovin.impl;

public class f5_2 {
}
