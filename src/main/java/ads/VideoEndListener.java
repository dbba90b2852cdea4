/*
 * Video lifecycle callback that adds nothing beyond the base onVideoEnd behavior.
 */
package ads;

import com.google.android.gms.ads.VideoController;

public final class VideoEndListener extends VideoController.VideoLifecycleCallbacks {
    @Override
    public final void onVideoEnd() {
        super.onVideoEnd();
    }
}
