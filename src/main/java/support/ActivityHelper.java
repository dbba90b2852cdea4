/*
 * Opens premium_prefs; premiumKey is the key AdPolicy.isAdFree falls back to, so a value stored
 * here can turn ads off when my_prefs holds no is_premium.
 */
package support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The purchase preference store: the premium flag and the purchase token, kept in premium_prefs.
 */
public final class ActivityHelper {
    public final SharedPreferences preferences;
    public final String premiumKey = "is_premium_unlocked";
    public final String tokenKey = "purchase_token";

    public ActivityHelper(Activity activity) {
        preferences = activity.getSharedPreferences("premium_prefs", Context.MODE_PRIVATE);
    }
}
