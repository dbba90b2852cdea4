// Stand-in for Google Play Billing: Purchase (the store JSON in c; a() is the purchase token).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject c;

    /**
     * The signature is ignored here; the real Purchase keeps it for getSignature.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        c = new JSONObject(jsonPurchaseInfo);
    }

    public String getPurchaseToken() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    public String a() {
        return getPurchaseToken();
    }
}
