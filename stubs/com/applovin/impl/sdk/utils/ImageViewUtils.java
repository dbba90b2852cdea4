// Stand-in for AppLovin MAX SDK: SDK internal impl.sdk.utils.ImageViewUtils.
package com.applovin.impl.sdk.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewUtils {
    public static void c(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
