// Stand-in for AppLovin MAX SDK: SDK internal com.applovin.impl.m2_2 (type only).
package com.applovin.impl;

public class m2_2 {
}
