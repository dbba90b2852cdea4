// Stands in for a library's internal collapsible view that reports finished animations unless stopped.
package widget;

public abstract class CollapsibleView {
    public boolean stopped;

    public abstract void onAnimationComplete();
}
