// Stands in for a library's internal looping animated view.
package effects;

import android.animation.Animator;

public abstract class AnimatedView {
    public Animator animator;

    public abstract void prepare();
}
