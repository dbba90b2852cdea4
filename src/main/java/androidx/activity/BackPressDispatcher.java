/*
 * Keeps an ordered deque of back callbacks and picks a handler for each back press, whether it
 * comes through onBackPressed or through the system callback built in the constructor. addCallback
 * ties a callback to a lifecycle through a cancellable and gives it an EnabledChangedRunnable
 * built with this dispatcher. updateEnabledCallbacks recomputes whether any callback is enabled
 * and, on API 33+, registers or unregisters the system callback to match. A handled press runs a
 * function, pops the fragment back stack or shows an exit dialog. When nothing handles it, the
 * fallback runnable runs.
 */
package androidx.activity;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.selnedor.detector.prank.ghostradar.app.language.Languages;

import exitdialog.DismissListener;
import exitdialog.ExitListener;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function1;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Routes back presses to the most recently added enabled callback, or to fallbackOnBackPressed when none is
 * enabled. On API 33+ it also keeps onBackInvokedCallback registered only while some callback is
 * enabled.
 */
public final class BackPressDispatcher {
    /**
     * May be null; onBackPressed checks it before running it.
     */
    public final Runnable fallbackOnBackPressed;
    /**
     * Kept in insertion order; the last enabled entry wins a press.
     */
    public final ArrayDeque onBackPressedCallbacks;
    /**
     * When non-null, it takes the press ahead of any scan; onBackPressed and onBackCancelled both
     * reset it to null.
     */
    public BackCallbackBase inProgressCallback;
    public OnBackInvokedCallback onBackInvokedCallback;
    /**
     * Stays null until assigned, and while it is null updateBackInvokedCallbackState does nothing.
     */
    public OnBackInvokedDispatcher invokedDispatcher;
    /**
     * Tracks the system registration, so register and unregister calls strictly alternate.
     */
    public boolean backInvokedCallbackRegistered;
    /**
     * The last computed answer, kept so the next recount can tell whether the answer changed.
     */
    public boolean hasEnabledCallbacks;

    /**
     * The runnable handles presses that no enabled callback takes.
     */
    public BackPressDispatcher(Runnable runnable) {
        this.fallbackOnBackPressed = runnable;
        this.onBackPressedCallbacks = new ArrayDeque();
        // Below API 33, onBackInvokedCallback stays null, so nothing is registered with the system dispatcher.
        if (Build.VERSION.SDK_INT >= 33) {
            // API 34+ builds it from four handlers and API 33 from a single one.
            this.onBackInvokedCallback = Build.VERSION.SDK_INT >= 34 ? BackInvokedApi34.INSTANCE.createOnBackAnimationCallback(new BackEventConsumer(this, 0), new BackEventConsumer(this, 1), new BackPressRunnable(this, 0), new BackPressRunnable(this, 1)) : BackInvokedApi33.INSTANCE.createOnBackInvokedCallback(new BackPressRunnable(this, 2));
        }
    }

    /**
     * A callback added while the owner is already DESTROYED is dropped at once, so it is never
     * stored.
     */
    public final void addCallback(LifecycleOwner owner, BackPressCallback onBackPressedCallback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
        // The lifecycle is read once, checked for DESTROYED, and the same instance is handed to
        // the cancellable below.
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // Adding the cancellable to the callback lets the callback remove itself later.
        onBackPressedCallback.cancellables.add(new LifecycleBackCancellable(this, lifecycle, onBackPressedCallback));
        // Recomputes hasEnabledCallbacks at once, so the system registration follows the new
        // callback without waiting for the next change.
        updateEnabledCallbacks();
        // Assigned only after the cancellable is added and the first recount is done.
        onBackPressedCallback.enabledChangedCallback = new EnabledChangedRunnable(this, 0);
    }

    public final void onBackCancelled() {
        if (this.inProgressCallback == null) {
            List callbacks = this.onBackPressedCallbacks;
            ListIterator listIterator = callbacks.listIterator(callbacks.size());
            BackCallbackBase enabledCallback = null;
            while (listIterator.hasPrevious()) {
                Object previous = listIterator.previous();
                if (((BackCallbackBase) previous).enabled) {
                    enabledCallback = (BackCallbackBase) previous;
                    break;
                }
            }
        }
        // Always ends with no callback in progress, whichever branch ran.
        this.inProgressCallback = null;
    }

    /**
     * Handles one back press: an in-progress callback wins; otherwise the list is scanned from
     * its end.
     */
    public final void onBackPressed() {
        BackCallbackBase enabledCallback;
        // An in-progress callback is used as it is, even if it has since been disabled.
        BackCallbackBase callback = this.inProgressCallback;
        if (callback == null) {
            // Scanning backwards makes the latest enabled callback win. For [A on, B off, C on], C
            // handles the press.
            ListIterator listIterator = this.onBackPressedCallbacks.listIterator(this.onBackPressedCallbacks.getSize());
            // enabledCallback is reset to null on each pass, so running off the front of the list
            // leaves it null and the fallback runs.
            while (true) {
                enabledCallback = null;
                if (!listIterator.hasPrevious()) {
                    break;
                }
                Object previous = listIterator.previous();
                if (((BackCallbackBase) previous).enabled) {
                    enabledCallback = (BackCallbackBase) previous;
                    break;
                }
            }
            callback = enabledCallback;
        }
        // inProgressCallback is cleared before dispatch, so a handler that triggers another press
        // starts a fresh search.
        this.inProgressCallback = null;
        if (callback != null) {
            // Every stored callback must be a BackPressCallback, or this cast throws.
            BackPressCallback callbackImpl = (BackPressCallback) callback;
            int kind = callbackImpl.kind;
            Object handler = callbackImpl.handler;
            // Each handled kind returns, so the fallback runnable runs only when no enabled
            // callback was found or the fragment manager had nothing to pop.
            switch (kind) {
                // Kind 0 hands the callback itself to the function and never reaches the fallback.
                case 0:
                    ((Function1) handler).invoke(callbackImpl);
                    return;
                case 1:
                    FragmentManager fragmentManager = (FragmentManager) handler;
                    // Pending fragment transactions run first, so the pop acts on the current back
                    // stack.
                    fragmentManager.executePendingTransactions();
                    // popBackStackImmediate returns false when there is nothing to pop, and the
                    // press then falls through to the fallback.
                    if (fragmentManager.popBackStackImmediate()) {
                        return;
                    }
                    break;
                // Any kind other than 0 or 1 takes this branch and casts the handler to Languages.
                default:
                    Languages languages = (Languages) handler;
                    // Throws NullPointerException on a null handler before any dialog is built.
                    languages.getClass();
                    // The Languages activity serves as the dialog's context.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(languages);
                    dialogBuilder.setTitle("Exit");
                    dialogBuilder.setMessage("Are you sure you want to quit?");
                    DismissListener dismissListener = new DismissListener();
                    dialogBuilder.setNegativeButton("Cancel", dismissListener);
                    // The Exit button gets a listener that holds the activity, and Cancel gets a
                    // DismissListener.
                    ExitListener exitListener = new ExitListener(languages);
                    dialogBuilder.setPositiveButton("Exit", exitListener);
                    // Once the dialog is shown the method returns, so the fallback does not run
                    // for this press.
                    dialogBuilder.create().show();
                    return;
            }
        }
        // A null fallback means unhandled presses are simply dropped.
        Runnable runnable = this.fallbackOnBackPressed;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * backInvokedCallbackRegistered records whether the callback is registered. Repeated calls
     * with the same value do nothing, so it is never registered twice.
     */
    public final void updateBackInvokedCallbackState(boolean shouldRegister) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = this.invokedDispatcher;
        // Needs both the system dispatcher and the callback. Before the dispatcher is set, or below API 33,
        // this is a no-op.
        if (onBackInvokedDispatcher == null || this.onBackInvokedCallback == null) {
            return;
        }
        // Both register and unregister go through the API 33 helper, on API 34+ as well.
        BackInvokedApi33 invokedApi = BackInvokedApi33.INSTANCE;
        // Four cases: asked and not registered registers; not asked and registered unregisters;
        // the two matching cases return with no change.
        if (shouldRegister && !this.backInvokedCallbackRegistered) {
            // Registers with priority 0.
            invokedApi.registerOnBackInvokedCallback(onBackInvokedDispatcher, 0, this.onBackInvokedCallback);
            this.backInvokedCallbackRegistered = true;
        } else {
            if (shouldRegister || !this.backInvokedCallbackRegistered) {
                return;
            }
            invokedApi.unregisterOnBackInvokedCallback(onBackInvokedDispatcher, this.onBackInvokedCallback);
            this.backInvokedCallbackRegistered = false;
        }
    }

    /**
     * Recomputes hasEnabledCallbacks after any change to the callbacks or their enabled state. An empty list gives
     * false.
     */
    public final void updateEnabledCallbacks() {
        // Saved before the recount, so a change in the answer can be detected.
        boolean wasEnabled = this.hasEnabledCallbacks;
        ArrayDeque callbacks = this.onBackPressedCallbacks;
        // true when at least one registered callback is enabled
        boolean hasEnabledCallback = false;
        // The instanceof test always holds for this deque, so only an empty deque skips the scan.
        if (!(callbacks instanceof Collection) || !callbacks.isEmpty()) {
            Iterator iterator = callbacks.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                // Stops at the first enabled callback, because only a yes or no answer is needed.
                if (((BackCallbackBase) iterator.next()).enabled) {
                    hasEnabledCallback = true;
                    break;
                }
            }
        }
        // Stored before the registration call, so the field already holds the new answer when the
        // system callback changes.
        this.hasEnabledCallbacks = hasEnabledCallback;
        // Registration changes only on a real transition, so calls that don't change it cost
        // nothing.
        if (hasEnabledCallback != wasEnabled && Build.VERSION.SDK_INT >= 33) {
            updateBackInvokedCallbackState(hasEnabledCallback);
        }
    }
}
