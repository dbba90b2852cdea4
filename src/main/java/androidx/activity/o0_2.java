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
 * Routes back presses to the most recently added enabled callback, or to runnable a when none is
 * enabled. On API 33+ it also keeps the system callback d registered only while some callback is
 * enabled.
 */
public final class o0_2 {
    public final Runnable a;
    public final ArrayDeque b;
    public f0_2 c;
    public OnBackInvokedCallback d;
    public OnBackInvokedDispatcher e;
    public boolean f;
    public boolean g;

    public o0_2(Runnable runnable) {
        this.a = runnable;
        this.b = new ArrayDeque();
        // Below API 33, d stays null, so d() never registers anything with the system dispatcher.
        if (Build.VERSION.SDK_INT >= 33) {
            // API 34+ builds d from four handlers and API 33 from a single one.
            this.d = Build.VERSION.SDK_INT >= 34 ? l0_2.a.a(new g0_2(this, 0), new g0_2(this, 1), new h0_2(this, 0), new h0_2(this, 1)) : j0_2.a.a(new h0_2(this, 2));
        }
    }

    /**
     * A callback added while the owner is already DESTROYED is dropped at once, so it is never
     * stored.
     */
    public final void a(LifecycleOwner owner, p0_2 onBackPressedCallback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // Adding the cancellable to the callback lets the callback remove itself later.
        onBackPressedCallback.b.add(new LifecycleBackCancellable(this, lifecycle, onBackPressedCallback));
        // Recomputes g at once, so the system registration follows the new callback without
        // waiting for the next change.
        e();
        onBackPressedCallback.c = new n0_2(this, 0);
    }

    public final void b() {
        if (this.c == null) {
            List callbacks = this.b;
            ListIterator listIterator = callbacks.listIterator(callbacks.size());
            f0_2 enabledCallback = null;
            while (listIterator.hasPrevious()) {
                Object previous = listIterator.previous();
                if (((f0_2) previous).a) {
                    enabledCallback = (f0_2) previous;
                    break;
                }
            }
        }
        // Always ends with no callback in progress, whichever branch ran.
        this.c = null;
    }

    /**
     * Handles one back press: an in-progress callback c wins; otherwise the list is scanned from
     * its end.
     */
    public final void c() {
        f0_2 enabledCallback;
        f0_2 callback = this.c;
        if (callback == null) {
            // Scanning backwards makes the latest enabled callback win. For [A on, B off, C on], C
            // handles the press.
            ListIterator listIterator = this.b.listIterator(this.b.getSize());
            while (true) {
                enabledCallback = null;
                if (!listIterator.hasPrevious()) {
                    break;
                }
                Object previous = listIterator.previous();
                if (((f0_2) previous).a) {
                    enabledCallback = (f0_2) previous;
                    break;
                }
            }
            callback = enabledCallback;
        }
        // c is cleared before dispatch, so a handler that triggers another press starts a fresh
        // search.
        this.c = null;
        if (callback != null) {
            p0_2 callbackImpl = (p0_2) callback;
            int kind = callbackImpl.d;
            Object handler = callbackImpl.e;
            // Each handled kind returns, so the fallback runnable runs only when no enabled
            // callback was found or the fragment manager had nothing to pop.
            switch (kind) {
                case 0:
                    ((Function1) handler).invoke(callbackImpl);
                    return;
                case 1:
                    FragmentManager fragmentManager = (FragmentManager) handler;
                    fragmentManager.executePendingTransactions();
                    if (fragmentManager.popBackStackImmediate()) {
                        return;
                    }
                    break;
                default:
                    Languages languages = (Languages) handler;
                    int flag = Languages.DEFAULT_FLAG;
                    languages.getClass();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(languages);
                    dialogBuilder.setTitle("Exit");
                    dialogBuilder.setMessage("Are you sure you want to quit?");
                    DismissListener dismissListener = new DismissListener();
                    dialogBuilder.setNegativeButton("Cancel", dismissListener);
                    ExitListener exitListener = new ExitListener(languages);
                    dialogBuilder.setPositiveButton("Exit", exitListener);
                    dialogBuilder.create().show();
                    return;
            }
        }
        Runnable runnable = this.a;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * f records whether d is registered. Repeated calls with the same value do nothing, so d is
     * never registered twice.
     */
    public final void d(boolean shouldRegister) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = this.e;
        // Needs both the system dispatcher e and the callback d. Before e is set, or below API 33,
        // this is a no-op.
        if (onBackInvokedDispatcher == null || this.d == null) {
            return;
        }
        j0_2 invokedApi = j0_2.a;
        if (shouldRegister && !this.f) {
            // Registers with priority 0.
            invokedApi.b(onBackInvokedDispatcher, 0, this.d);
            this.f = true;
        } else {
            if (shouldRegister || !this.f) {
                return;
            }
            invokedApi.c(onBackInvokedDispatcher, this.d);
            this.f = false;
        }
    }

    /**
     * Recomputes g after any change to the callbacks or their enabled state. An empty list gives
     * false.
     */
    public final void e() {
        boolean wasEnabled = this.g;
        ArrayDeque callbacks = this.b;
        // true when at least one registered callback is enabled
        boolean hasEnabledCallback = false;
        if (!(callbacks instanceof Collection) || !callbacks.isEmpty()) {
            Iterator iterator = callbacks.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                if (((f0_2) iterator.next()).a) {
                    hasEnabledCallback = true;
                    break;
                }
            }
        }
        this.g = hasEnabledCallback;
        // Registration changes only on a real transition, so calls that don't change g cost
        // nothing.
        if (hasEnabledCallback != wasEnabled && Build.VERSION.SDK_INT >= 33) {
            d(hasEnabledCallback);
        }
    }
}
