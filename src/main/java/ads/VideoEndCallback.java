/*
 * Video lifecycle callback whose onVideoEnd only defers to the base class behavior.
 */
package ads;

import com.google.android.gms.ads.VideoController;

public final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    @Override
    public final void onVideoEnd() {
        super.onVideoEnd();
    }
}
