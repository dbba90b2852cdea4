// Stand-in for androidx core's OnApplyWindowInsetsListener over the wrapped insets.
package viewcompat;

import android.view.View;

public interface InsetsListener {
    WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets);
}
