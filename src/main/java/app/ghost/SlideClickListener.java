/*
 * Click handler for a sliding panel, where mode picks the action. Mode 0 plays the given
 * animation, marks the panel closed and, 500 ms later, runs a CodedTask with code 23 on the
 * clicked view. Any other mode hides the clicked view and the red circle, plays the animation and
 * marks the panel open. isPanelOpen is static, so it is shared by every panel.
 */
package app.ghost;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.detector.Ghost_Finder;
import com.selnedor.detector.prank.ghostradar.app.detector.SlidingPanelLayout;

import app.ui.CodedTask;

public final class SlideClickListener implements View.OnClickListener {
    public final int mode;
    public final SlidingPanelLayout panel;
    public final TranslateAnimation animation;

    public SlideClickListener(SlidingPanelLayout slidingPanelLayout, TranslateAnimation translateAnimation, int i) {
        this.mode = i;
        this.panel = slidingPanelLayout;
        this.animation = translateAnimation;
    }

    public final void onClick(View view) {
        TranslateAnimation translateAnimation;
        SlidingPanelLayout slidingPanelLayout;
        switch (this.mode) {
            case 0:
                slidingPanelLayout = this.panel;
                // The delayed task is posted before the animation starts, so both begin together.
                slidingPanelLayout.handler.postDelayed(new CodedTask(slidingPanelLayout, 23, view), 500);
                translateAnimation = this.animation;
                slidingPanelLayout = this.panel;
                slidingPanelLayout.startAnimation(translateAnimation);
                SlidingPanelLayout.isPanelOpen = false;
                return;
            default:
                slidingPanelLayout = this.panel;
                translateAnimation = this.animation;
                boolean z = SlidingPanelLayout.isPanelOpen;
                view.setVisibility(View.INVISIBLE);
                slidingPanelLayout.startAnimation(translateAnimation);
                Ghost_Finder.instance.findViewById(R.id.redCircle).setVisibility(View.INVISIBLE);
                SlidingPanelLayout.isPanelOpen = true;
                return;
        }
    }
}
