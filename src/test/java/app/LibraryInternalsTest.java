/*
 * Robolectric tests that drive small internal helpers directly and check what each one visibly
 * does, mostly through MultiTask, whose integer argument picks the behaviour run() performs on the
 * given target and argument. Each test builds a target, triggers one path and asserts on the
 * resulting state. The paths covered are parcel round trips, touch feedback, looper-timed popup
 * actions, table-change fan-out, worker future chaining, one-shot providers, serial execution,
 * cached resources and exception routing. The tests share only the application context, and a test
 * that changes static or thread-wide state restores it in a finally block.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.ui.MultiTask;
import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.selnedor.detector.prank.ghostradar.app.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import app.compat.CompatUtils;
import app.net.PortPicker;
import app.state.SavedStateBase;
import app.ui.MultiAnimatorListener;
import app.ui.MultiTouchListener;
import app.ui.PopupHolder;
import app.ui.SavedState;
import base.SequentialExecutor;
import components.DeferredValueProvider;
import components.LazyValueSet;
import database.ObserverEntry;
import database.TableChangeClient;
import database.TableObserver;
import database.TableTracker;
import deferred.DeferredProvider;
import futures.CallbackFuture;
import kotlin.coroutines.EmptyCoroutineContext;
import tasks.FutureHolder;
import touch.PressState;
import workers.WorkerRunner;
import workfutures.ResultFuture;
import workresults.RetryResult;
import workutils.ForegroundInfoTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryInternalsTest {
    /**
     * Application context from Robolectric, used wherever a View or a system service needs one.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedStateSurvivesParcel() {
        // Using EMPTY_STATE as the super state lets the test check by identity that the parent
        // state comes back unchanged after the round trip.
        SavedState state = new SavedState(SavedStateBase.EMPTY_STATE);
        state.selectedId = 7;
        state.expanded = true;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewind before reading; otherwise createFromParcel would start reading at the end of the
        // written data.
        parcel.setDataPosition(0);
        SavedState back = SavedState.CREATOR.createFromParcel(parcel);
        assertEquals(7, back.selectedId);
        assertTrue(back.expanded);
        assertSame(SavedStateBase.EMPTY_STATE, back.superState);
        // A null super state is rejected with IllegalArgumentException, so a restored state always
        // carries some parent, at least EMPTY_STATE.
        assertThrows(IllegalArgumentException.class, () -> new SavedState((Parcelable) null));
    }

    @Test
    public void portPickerStaysInItsRange() {
        int port = PortPicker.INSTANCE.invoke();
        assertTrue(port >= 65536 && port <= Integer.MAX_VALUE);
    }

    @Test
    public void pressFeedbackFollowsDownAndUp() {
        View view = new View(context);
        MultiTouchListener listener = new MultiTouchListener(new PressState(0), 1);
        // Kind 1 with a PressState consumes ACTION_DOWN, returning true so the view keeps
        // receiving the rest of the gesture, and sets the static PressState.pressed flag shared by
        // all instances.
        assertTrue(listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(PressState.pressed);
        // ACTION_UP is not consumed and clears the flag; afterwards the view's alpha is expected
        // to be exactly 0.8f, with zero tolerance.
        assertFalse(listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0)));
        assertFalse(PressState.pressed);
        assertEquals(0.8f, view.getAlpha(), 0f);
    }

    @Test
    public void popupActionNeedsAPressHeld250msInside() {
        // A single-element array lets the lambda below change a counter it captures.
        int[] runs = {0};
        PopupHolder popup = new PopupHolder();
        // isShowing is forced to true so the listener treats the popup as visible without it ever
        // being shown on screen.
        popup.popupWindow = new PopupWindow(100, 100) {
            @Override
            public boolean isShowing() {
                return true;
            }
        };
        popup.host = new View(context);
        // Attaching the host to an activity gives it a window, as the host of a shown popup would
        // have.
        Robolectric.setupActivity(Activity.class).setContentView(popup.host);
        popup.delayedAction = () -> runs[0]++;
        MultiTouchListener listener = new MultiTouchListener(popup, 0);
        // The first press at x=150 lies outside the 100-pixel-wide popup, so holding it for 300 ms
        // must not run the action.
        listener.onTouch(popup.host, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 10, 0));
        // idleFor advances the main looper's clock, so delayed callbacks due within 300 ms run
        // synchronously here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The second press is inside at (10,10) but is released at once, before 250 ms pass, so
        // its pending action must be cancelled.
        listener.onTouch(popup.host, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        listener.onTouch(popup.host, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The third press is inside and held for 300 ms, past the 250 ms threshold, which gives
        // the single run asserted below.
        listener.onTouch(popup.host, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, runs[0]);
    }

    @Test
    public void menuAnimationReportsOnceThenDetaches() {
        int[] done = {0};
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // Kind 1 adapts a MenuActionHandler into an animator listener.
        MultiAnimatorListener listener = new MultiAnimatorListener((anim.MenuActionHandler) () -> done[0]++, 1);
        animator.addListener(listener);
        // onAnimationEnd is called by hand rather than by running the animator, so exactly one end
        // event is delivered.
        listener.onAnimationEnd(animator);
        assertEquals(1, done[0]);
        // getListeners returns null once the last listener is removed, so either null or absence
        // from the list counts as detached.
        assertTrue(animator.getListeners() == null || !animator.getListeners().contains(listener));
    }

    @Test
    public void tablesChangedElsewhereReachTheObserversOfThoseTables() {
        TableTracker tracker = new TableTracker();
        List<Set<String>> seen = new ArrayList<>();
        // Records every set of table names the observer is notified with.
        TableObserver observer = seen::add;
        // Registered straight into observerMap with an entry that watches only "ghosts".
        tracker.observerMap.put(observer, new ObserverEntry(observer, new String[]{"ghosts"}));
        // Kind 6 reports a change to the given tables through the client; "stories" alone matches
        // no observed table, so nothing is delivered.
        new MultiTask(new TableChangeClient(tracker), 6, new String[]{"stories"}).run();
        // Matching ignores case, so "GHOSTS" reaches the observer, and the delivered set holds
        // only the observer's own spelling "ghosts", with "stories" dropped.
        new MultiTask(new TableChangeClient(tracker), 6, new String[]{"GHOSTS", "stories"}).run();
        assertEquals(List.of(Set.of("ghosts")), seen);
    }

    @Test
    public void constraintWorkerRetriesOrMirrorsItsInnerFuture() {
        ConstraintTrackingWorker changed = new ConstraintTrackingWorker();
        // With constraints marked unmet, kind 12 completes the worker's own future with a
        // RetryResult instead of following the supplied future.
        changed.areConstraintsUnmet = true;
        new MultiTask(changed, 12, new CallbackFuture()).run();
        assertTrue(changed.future.state instanceof RetryResult);
        ConstraintTrackingWorker steady = new ConstraintTrackingWorker();
        ResultFuture inner = new ResultFuture();
        // With constraints met, the worker's future follows the inner one: it stays pending until
        // the inner future completes and then holds the same value.
        new MultiTask(steady, 12, inner).run();
        assertFalse(steady.future.isDone());
        inner.complete("done");
        assertEquals("done", steady.future.state);
    }

    @Test
    public void foregroundInfoMirrorsTheWorkerUnlessTheTaskWasCancelled() {
        ResultFuture info = new ResultFuture();
        ForegroundInfoTask task = new ForegroundInfoTask(new ListenableWorker() {
            @Override
            public CallbackFuture getForegroundInfoAsync() {
                return info;
            }
        });
        ResultFuture mirrored = new ResultFuture();
        // Kind 11 links the target future to the worker's foreground-info future, so completing
        // info with "info" passes that value on to mirrored.
        new MultiTask(task, 11, mirrored).run();
        info.complete("info");
        assertEquals("info", mirrored.state);
        // Once the task's own future is cancelled, a later run cancels the target future instead
        // of mirroring.
        task.future.cancel(true);
        ResultFuture cancelled = new ResultFuture();
        new MultiTask(task, 11, cancelled).run();
        assertTrue(cancelled.isCancelled());
    }

    @Test
    public void runnerCancellationReachesTheCallbackFuture() {
        WorkerRunner runner = new WorkerRunner();
        CallbackFuture kept = new CallbackFuture();
        // While the runner's resultFuture is live, kind 8 leaves the callback future pending.
        new MultiTask(runner, 8, kept).run();
        assertFalse(kept.isDone());
        // Cancelling resultFuture makes the next run cancel the callback future it is given.
        runner.resultFuture.cancel(true);
        CallbackFuture cancelled = new CallbackFuture();
        new MultiTask(runner, 8, cancelled).run();
        assertTrue(cancelled.isCancelled());
    }

    @Test
    public void deferredProviderIsProvidedOnlyOnce() {
        List<Object> handed = new ArrayList<>();
        // The consumer calls get() on what it receives, so handed records the value resolved at
        // the moment of providing.
        DeferredValueProvider provider = new DeferredValueProvider(p -> handed.add(p.get()));
        DeferredProvider value = () -> "v";
        // Kind 25 provides the DeferredProvider to the DeferredValueProvider, which hands it on to
        // the consumer and keeps it for later get() calls.
        new MultiTask(provider, 25, value).run();
        assertEquals(List.of("v"), handed);
        assertEquals("v", provider.get());
        // A second provide on the same instance throws IllegalStateException, so each
        // DeferredValueProvider accepts one value.
        assertThrows(IllegalStateException.class, () -> new MultiTask(provider, 25, value).run());
    }

    @Test
    public void lazySetQueuesProvidersUntilValuesExist() {
        LazyValueSet set = new LazyValueSet();
        DeferredProvider early = () -> "early";
        // While values is null, kind 26 queues the provider in pendingProviders instead of
        // resolving it.
        new MultiTask(set, 26, early).run();
        assertTrue(set.pendingProviders.contains(early));
        set.values = new java.util.HashSet<>();
        // Once values exists, a new provider is resolved at once; this call does not drain the
        // earlier queued provider, since values then holds only "late".
        new MultiTask(set, 26, (DeferredProvider) () -> "late").run();
        assertEquals(java.util.Set.of("late"), set.values);
    }

    @Test
    public void callableResultOrErrorGoesToTheHoldersFuture() throws Exception {
        FutureHolder ok = new FutureHolder();
        // Kind 29 runs the callable and completes the holder's future with its result; await
        // returns 42 boxed as an Integer.
        new MultiTask((java.util.concurrent.Callable<Object>) () -> 42, 29, ok).run();
        assertEquals(42, ok.future.await());
        FutureHolder failed = new FutureHolder();
        // A checked exception thrown by the callable becomes the future's failure, which await
        // wraps in an ExecutionException whose cause is the original IOException.
        new MultiTask((java.util.concurrent.Callable<Object>) () -> {
            throw new java.io.IOException("boom");
        }, 29, failed).run();
        ExecutionException error = assertThrows(ExecutionException.class, failed.future::await);
        assertEquals("boom", error.getCause().getMessage());
    }

    @Test
    public void sequentialExecutorRunsOneTaskAtATime() {
        List<Runnable> submitted = new ArrayList<>();
        List<String> order = new ArrayList<>();
        // The delegate only records submitted runnables, so the test can run them by hand in a
        // chosen order.
        SequentialExecutor executor = new SequentialExecutor(submitted::add);
        executor.execute(() -> order.add("first"));
        executor.execute(() -> order.add("second"));
        // The second task is held internally while the first is outstanding, so only one runnable
        // has reached the delegate.
        assertEquals(1, submitted.size());
        submitted.get(0).run();
        // Running the first submission performs "first" and then submits a runnable for the queued
        // task.
        assertEquals(2, submitted.size());
        submitted.get(1).run();
        assertEquals(List.of("first", "second"), order);
    }

    @Test
    public void colorStateListIsInflatedOnceThenCached() {
        ColorStateList first = CompatUtils.Companion.getColorStateList(context, R.color.abc_primary_text_material_dark);
        assertNotNull(first);
        // A second lookup of the same resource id returns the identical instance, so the list is
        // cached by id rather than inflated again.
        assertSame(first, CompatUtils.Companion.getColorStateList(context, R.color.abc_primary_text_material_dark));
    }

    @Test
    public void notificationPermissionBelowApi33FollowsWhetherNotificationsAreOn() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // Pretends to run on API 32, below Android 13 where POST_NOTIFICATIONS became a runtime
        // permission.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            notifications.setNotificationsEnabled(false);
            // Below that level the check follows whether notifications are enabled: -1
            // (PackageManager denied) when they are off and 0 (granted) when they are on.
            assertEquals(-1, CompatUtils.Companion.checkPermission(context, "android.permission.POST_NOTIFICATIONS"));
            notifications.setNotificationsEnabled(true);
            assertEquals(0, CompatUtils.Companion.checkPermission(context, "android.permission.POST_NOTIFICATIONS"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void coroutineExceptionReachesThreadHandlerWithItsContext() {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        List<Throwable> caught = new ArrayList<>();
        // Swaps this thread's uncaught-exception handler for one that records, and puts the
        // previous handler back in finally so later tests keep it.
        thread.setUncaughtExceptionHandler((t, e) -> caught.add(e));
        RuntimeException failure = new RuntimeException("failed");
        try {
            // Called on this thread, the exception is delivered synchronously to the thread's
            // handler, so caught is filled before the call returns.
            CompatUtils.Companion.handleCoroutineException(EmptyCoroutineContext.INSTANCE, failure);
        } finally {
            thread.setUncaughtExceptionHandler(previous);
        }
        assertEquals(List.of(failure), caught);
        // The same exception object arrives, with exactly one suppressed exception attached before
        // delivery.
        assertEquals(1, failure.getSuppressed().length);
    }
}
