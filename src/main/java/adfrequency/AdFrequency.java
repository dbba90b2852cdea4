/*
 * Keeps one static click counter for the whole process; callers register clicks, then ask whether
 * an ad is due.
 */
package adfrequency;

// Counts menu clicks; the shared interstitial is due on every third counted click.
public final class AdFrequency {
    public static final int CLICKS_PER_AD = 3;
    private static int clicks;

    public static void registerClick() {
        clicks++;
    }

    public static boolean shouldShowAd() {
        // Before any click the counter is 0, and 0 % 3 is 0, so this is already true; after clicks
        // 1 and 2 it is false, and after 3 it is true again.
        return clicks % CLICKS_PER_AD == 0;
    }
}
