// Stand-in for androidx core's WindowInsetsCompat internals: the platform insets it wraps.
package viewcompat;

import android.view.WindowInsets;

public final class WindowInsetsWrapper {
    public final WindowInsets impl;

    public WindowInsetsWrapper(WindowInsets impl) {
        this.impl = impl;
    }
}
