// Stand-in for material's ViewUtils.RelativePadding: a view's padding before insets.
package helpers;

/**
 * Holds left and right, where RelativePadding holds start and end.
 */
public final class ViewPadding {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ViewPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
