package androidx.activity;

import com.selnedor.detector.prank.ghostradar.app.language.Languages;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function1;

public final class p0_2 extends f0_2 {
    // d tells how the handler in e reacts to a back press
    public final int d;
    public final Object e;

    /**
     * Kind 2 is always enabled and shows an exit confirmation dialog.
     */
    public p0_2(Languages languages) {
        super(true);
        this.d = 2;
        this.e = languages;
    }

    public p0_2(Function1 handler, boolean enabled) {
        super(enabled);
        this.d = 0;
        this.e = handler;
    }

    /**
     * Kind 1 starts disabled until enabled elsewhere.
     */
    public p0_2(FragmentManager fragmentManager) {
        super(false);
        this.d = 1;
        this.e = fragmentManager;
    }
}
