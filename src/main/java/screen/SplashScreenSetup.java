/*
 * The listener pads the main view by the system bars each time insets arrive, replacing any
 * padding it had.
 */
package screen;

import android.app.Activity;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.selnedor.detector.prank.ghostradar.app.R;

/**
 * Pads the splash root by the system bars so its content stays clear of them.
 */
public final class SplashScreenSetup {
    public static void apply(Activity activity) {
        ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById(R.id.main), (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // Returned unconsumed, so child views still receive the same insets.
            return insets;
        });
    }
}
