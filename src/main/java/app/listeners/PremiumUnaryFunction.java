/*
 * Adapts single-argument callbacks for the premium screen, with kind choosing how the argument is
 * read. Kind 0 takes a list of details and hands it to a UI-thread task. Kind 1 handles a back
 * press by calling showAdThenExit with true. Other kinds pass a boolean to a task run on the UI
 * thread.
 */
package app.listeners;

import androidx.activity.OnBackPressedCallback;
import com.selnedor.detector.prank.ghostradar.app.activities.PremiumActivity;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PremiumUnaryFunction implements Function1 {
    public final int kind;
    public final PremiumActivity activity;

    public PremiumUnaryFunction(PremiumActivity premiumActivity, int kind) {
        this.kind = kind;
        this.activity = premiumActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        PremiumActivity premiumActivity = this.activity;
        switch (kind) {
            case 0: {
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "details");
                // The list is posted through runOnUiThread, so this callback may be invoked from
                // any thread.
                premiumActivity.runOnUiThread(new app.ui.MultiTask(premiumActivity, 23, list));
                return unit;
            }
            case 1: {
                OnBackPressedCallback backPressedCallback = (OnBackPressedCallback) obj;
                // The callback argument is only null-checked and not otherwise used.
                Intrinsics.checkNotNullParameter(backPressedCallback, "$this$addCallback");
                premiumActivity.showAdThenExit(true);
                return unit;
            }
            default: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                premiumActivity.runOnUiThread(new com.applovin.impl.i9(premiumActivity, booleanValue));
                return unit;
            }
        }
    }
}
