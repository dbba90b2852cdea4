/*
 * Checks the consent checkbox once the consent text has been scrolled to its end.
 */
package app.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.selnedor.detector.prank.ghostradar.app.activities.UserConsentActivity;

public final class ScrollBottomListener implements ViewTreeObserver.OnScrollChangedListener {
    public final UserConsentActivity activity;

    public ScrollBottomListener(UserConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        UserConsentActivity activity = this.activity;
        View view = activity.scrollView.getChildAt(0);
        int contentHeight = view.getBottom();
        int scrollViewHeight = activity.scrollView.getHeight();
        int scrollY = activity.scrollView.getScrollY();
        // Example: content bottom 2000, view height 800 and scrollY 1200 give 2000 <= 2000, so the
        // box is checked. The box is never unchecked here.
        if (contentHeight <= scrollY + scrollViewHeight) {
            activity.checkBox.setChecked(true);
        }
    }
}
