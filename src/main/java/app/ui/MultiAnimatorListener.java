/*
 * Reacts to animation start, end and cancel events for one of several owner types, with kind
 * choosing the branch and target holding the owner, which each branch casts to the type it
 * expects. Some kinds pair their events: kind 4 disables at start and re-enables at end and
 * cancel, and kind 2 applies a fixed tint at start and restores the tint list at end. An event
 * without a branch for its kind falls through to an empty default.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.ads.internal.overlay.zzu;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.util.ArrayList;

import anim.MenuActionHandler;
import drawable.StateListHolder;
import effects.AnimatedView;
import statelist.StateListEntry;
import statelist.StateListItem;
import widget.CollapsibleView;

/**
 * Animator listener shared by several owners; {@code kind} selects which one reacts.
 */
public final class MultiAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Branch selector fixed at construction; it must match the runtime type of target, since each
     * branch casts it and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onAnimationCancel(Animator animator) {
        int state = kind;
        Object obj = target;
        switch (state) {
            case 4 -> {
                zzu accessor = (zzu) obj;
                // Cancel restores the enabled state that onAnimationStart set to false, so an
                // interrupted animation does not leave the owner or the object held in a disabled.
                accessor.setEnabled(true);
                accessor.a.setEnabled(true);
            }
            case 0 -> {
                var softInputWindow = (ActionBarOverlayLayout) obj;
            }

            default -> super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int state = kind;
        Object obj = target;
        switch (state) {
            case 8 -> {
                var animatedView = (AnimatedView) obj;
                // prepare runs first so anything it sets up is in place when animator.start()
                // begins the run.
                animatedView.prepare();
                animatedView.animator.start();
            }
            case 7 -> {
                h4_2.z(obj);
                throw null;
            }
            case 5 -> {
                var anotationView = (HideBottomViewOnScrollBehavior) obj;
            }
            case 4 -> {
                zzu accessor = (zzu) obj;
                accessor.setEnabled(true);
                accessor.a.setEnabled(true);
            }
            case 3 -> {
                var collapsibleBarVHolder = (CollapsibleView) obj;
                // A stopped view skips the completion callback, so an animation that ends after
                // the stop has no effect.
                if (!collapsibleBarVHolder.stopped)
                    collapsibleBarVHolder.onAnimationComplete();
            }
            case 2 -> {
                var targetImageVHolder = (StateListHolder) obj;
                // Iterates over a copy, so changes to entries made while tinting do not affect the
                // loop. Each tinted entry overwrites the previous one: with entries A (tinted) and
                // B (no tint list), A's list stays; if both are tinted, B's wins.
                for (StateListEntry e : new ArrayList<>(targetImageVHolder.entries)) {
                    StateListItem listItem = e.item;
                    ColorStateList colorStateList = listItem.tintList;
                    if (colorStateList != null)
                        DrawableCompat.setTintList(targetImageVHolder, colorStateList);
                }
            }
            case 1 -> {
                var menuActionHandler = (MenuActionHandler) obj;
                menuActionHandler.onAnimationDone();
                // Detaching after the first end means a reused animator will not call
                // onAnimationDone again.
                animator.removeListener(this);
            }
            case 0 -> {
                var softInputWindow = (ActionBarOverlayLayout) obj;
            }

            default -> {
                // the transformation behaviour needs no work when its animation ends
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int state = kind;
        Object obj = target;
        switch (state) {
            case 7 -> {
                h4_2.z(obj);
                throw null;
            }
            case 4 -> {
                zzu accessor = (zzu) obj;
                accessor.setEnabled(false);
                accessor.a.setEnabled(false);
            }
            case 2 -> {
                var targetImageVHolder = (StateListHolder) obj;
                // At start each tinted entry applies one fixed colour: the list's colour for the
                // entry's stateSet, or its default colour when nothing matches. The end branch
                // later swaps in the whole list.
                for (StateListEntry e : new ArrayList<>(targetImageVHolder.entries)) {
                    StateListItem listItem = e.item;
                    ColorStateList colorStateList = listItem.tintList;
                    if (colorStateList != null)
                        DrawableCompat.setTint(targetImageVHolder, colorStateList.getColorForState(listItem.stateSet, colorStateList.getDefaultColor()));
                }
            }

            default -> super.onAnimationStart(animator);
        }
    }

    public MultiAnimatorListener(Object obj, int state) {
        kind = state;
        target = obj;
    }

    /**
     * Shortcut for kind 4, whose start and end branches toggle the owner's enabled state.
     */
    public MultiAnimatorListener(zzu owner) {
        kind = 4;
        target = owner;
    }
}
