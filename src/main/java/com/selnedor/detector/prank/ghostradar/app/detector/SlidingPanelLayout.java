/*
 * A ConstraintLayout subclass that holds a static open flag, a Handler bound to the constructing
 * thread and a panel offset; its constructor only passes the inflation arguments through.
 */
package com.selnedor.detector.prank.ghostradar.app.detector;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class SlidingPanelLayout extends ConstraintLayout {
    public static boolean isPanelOpen;


    public final Handler handler = new Handler();
    public int panelOffset;

    public SlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
