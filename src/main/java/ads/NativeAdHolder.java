/*
 * A plain mutable pair of untyped fields that the ad listeners read, write and cast.
 */
package ads;

// Keeps the native ad a screen shows and the loader that made it, so the old ad can be destroyed
// when a new one arrives.
public class NativeAdHolder {
    public Object loader;
    public Object currentAd;

    public NativeAdHolder() {
    }

    /**
     * The kind argument is ignored, so this builds the same empty holder as the no-argument form.
     */
    public NativeAdHolder(int kind) {
    }
}
