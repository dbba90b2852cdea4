// Stand-in for Google Play Billing internals: gms.internal.play_billing.y_2 (e is the empty purchase list).
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public class y_2 {
    public static final List e = Collections.emptyList();
}
