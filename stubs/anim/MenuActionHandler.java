// Stands in for a library's internal menu animation callback.
package anim;

public interface MenuActionHandler {
    void onAnimationDone();
}
