/*
 * Handles touches for three kinds of target: a pressable view that dims on release, a popup that
 * runs a delayed action when a press inside it is held for 250 ms, and an owner that hands each
 * event to the object in its h field when that is set. Only the press branch on ACTION_DOWN
 * returns true; every other path returns false.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.zzavu;

import touch.PressState;

/**
 * Touch listener shared by several views; {@code kind} selects the behaviour.
 */
public final class MultiTouchListener implements
        View.OnTouchListener {
    public final int kind;
    public final Object target;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int state = kind;
        Object obj = target;
        switch (state) {
            case 1 -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN -> {
                        v.setAlpha(1.0F);
                        PressState.pressed = true;
                        System.currentTimeMillis();
                        // Returning true consumes the down event, so the view keeps receiving the
                        // UP or CANCEL that restores alpha 0.8 and clears the flag.
                        return true;
                    }
                    case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        v.setAlpha(0.8F);
                        PressState.pressed = false;
                    }
                }
                return false;
            }
            case 0 -> {
                var toolTipPopUp = ((PopupHolder) obj);
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // a press inside the shown popup schedules the delayed action, releasing cancels it
                if (action == MotionEvent.ACTION_DOWN) {
                    PopupWindow popupWindow = toolTipPopUp.popupWindow;
                    // Coordinates are relative to v, and the bounds are half-open: for a popup 200
                    // pixels wide, x = 199 counts as inside and x = 200 does not.
                    if (popupWindow != null && popupWindow.isShowing() &&
                            x >= 0 && x < toolTipPopUp.popupWindow.getWidth() &&
                            y >= 0 && y < toolTipPopUp.popupWindow.getHeight()) {
                        toolTipPopUp.host.postDelayed(toolTipPopUp.delayedAction, 250L);
                        return false;

                    }
                }
                if (action == MotionEvent.ACTION_UP) {
                    // Releasing within 250 ms removes the pending action before it runs; after
                    // that, removeCallbacks finds nothing.
                    toolTipPopUp.host.removeCallbacks(toolTipPopUp.delayedAction);
                }

                return false;
            }
            default -> {
                zzavu adMob = ((zzu) target).h;
                if (adMob != null) {
                    adMob.zzd(event);
                }
                return false;
            }
        }
    }

    public MultiTouchListener(Object obj, int state) {
        kind = state;
        target = obj;
    }

    public MultiTouchListener(zzu owner) {
        kind = 2;
        target = owner;
    }
}
