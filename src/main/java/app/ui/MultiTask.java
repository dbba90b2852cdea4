/*
 * Packs many small, unrelated jobs into one Runnable: the constructor fixes kind, target and
 * argument, and run() switches on kind and casts target and argument to the types that branch
 * expects. Branches register a back-press observer, move sequential executors on, notify table
 * observers, settle or cancel work futures, fill in price texts, post sensor magnitudes to the UI,
 * prepare a thread before running a task, and complete a future from a Callable. Some branches
 * hand their work to private helpers that read the same two fields. Most branches return after a
 * single job, but kinds 1 and 7 use finally blocks and kind 4 always throws.
 */
package app.ui;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.SensorEvent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.BackDispatcherObserver;
import androidx.activity.BackPressDispatcher;
import androidx.activity.ComponentActivityBase;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.HandlerCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.m2_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.AiGhostDetectorActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.EmfMainActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.PremiumActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.r1_2;
import com.google.firebase.DataCollectionDefaultChange;

import analytics.EventSubscriber;
import analytics.MeasurementBridge;
import base.ContextTask;
import base.SequentialExecutor;
import com.android.billingclient.api.ProductDetails;
import app.listeners.MagnitudeUpdater;
import checks.ResultUtils;
import components.DeferredValueProvider;
import components.LazyValueSet;
import constraints.StateListener;
import database.ObserverEntry;
import database.TableChangeClient;
import database.TableObserver;
import database.TableTracker;
import events.PublishedEvent;
import executors.PrioritizedThreadFactory;
import executors.TaskFuture;
import futures.CallbackFuture;
import app.work.ConstraintTrackingTag;
import maps.SafeMapIterator;
import deferred.DeferredHandler;
import deferred.DeferredProvider;
import scheduling.WorkStopScheduler;
import support.PendingResult;
import tasks.FutureHolder;
import trackers.StateTracker;
import workers.WorkLauncher;
import workers.WorkToken;
import workers.WorkerRunner;
import workfutures.CancelledState;
import workfutures.ResultFuture;
import workresults.RetryResult;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * One Runnable type that covers many small tasks. Fixed at construction, kind picks the branch
 * that casts target and argument to that task's types.
 */
public final class MultiTask implements Runnable {
    // kind selects which task run() performs on target and argument
    public final int kind;
    /**
     * run() casts this to a different type for each kind, so a value of the wrong type throws
     * ClassCastException when its branch casts it.
     */
    public final Object target;
    public final Object argument;

    /**
     * The fields are stored as given and never change, so running the same task again repeats the
     * same job on the same objects.
     */
    public MultiTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Holds the observerMap lock for the whole walk over the observers. The tables array is copied
     * before use.
     */
    private final void notifyTableObservers() {
        TableChangeClient client = (TableChangeClient) this.target;
        String[] tables = (String[]) this.argument;
        // These checks throw at once if either value is null, before any copy is made or any lock
        // is taken.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tables, "$tables");
        TableTracker tracker = client.tracker;
        // Observers get this copy, so later writes to the caller's array do not change what they
        // see.
        String[] tablesCopy = Arrays.copyOf(tables, tables.length);
        // getClass() throws a NullPointerException here when tracker is null.
        tracker.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tablesCopy, "tables");
        // Other code that locks observerMap waits until the whole walk ends, so no observer can be
        // added or removed mid-walk through that lock.
        synchronized (tracker.observerMap) {
            Iterator iterator = tracker.observerMap.iterator();
            while (true) {
                SafeMapIterator mapIterator = (SafeMapIterator) iterator;
                // An empty map returns on the first check without notifying anyone.
                if (!mapIterator.hasNext()) {
                    return;
                }
                Map.Entry entry = (Map.Entry) mapIterator.next();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(entry, "(observer, wrapper)");
                TableObserver observer = (TableObserver) entry.getKey();
                ObserverEntry wrapper = (ObserverEntry) entry.getValue();
                observer.getClass();
                wrapper.notifyByTableNames(tablesCopy);
            }
        }
    }

    /**
     * Under the worker's lock, unmet constraints complete the future with a retry result. Otherwise
     * the future mirrors innerFuture.
     */
    private final void completeConstraintTracking() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
        CallbackFuture innerFuture = (CallbackFuture) this.argument;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(worker, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(innerFuture, "$innerFuture");
        // The flag test and the completion happen under one hold of worker.lock, so code that
        // takes the same lock cannot change areConstraintsUnmet between them.
        synchronized (worker.lock) {
            if (worker.areConstraintsUnmet) {
                ResultFuture future = worker.future;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(future, "future");
                String tag = ConstraintTrackingTag.tag;
                // Completing with RetryResult settles the outer future without waiting for
                // innerFuture.
                future.complete(new RetryResult());
            } else {
                // Otherwise the outer future takes its outcome from innerFuture.
                worker.future.completeFrom(innerFuture);
            }
        }
    }

    /**
     * One-shot. A second call finds delegate already replaced and throws.
     */
    private final void provideDeferred() {
        DeferredValueProvider provider = (DeferredValueProvider) this.target;
        DeferredProvider value = (DeferredProvider) this.argument;
        // The unset state is the EMPTY_PROVIDER constant, not null, so the check compares identity
        // with that constant.
        if (provider.delegate != DeferredValueProvider.EMPTY_PROVIDER) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        DeferredHandler handler;
        // The handler is swapped out and the delegate swapped in under the lock. The handler is
        // then invoked outside it.
        synchronized (provider) {
            handler = provider.handler;
            // Clearing handler drops the provider's reference to it once the value is in place.
            provider.handler = null;
            provider.delegate = value;
        }
        handler.handle(value);
    }

    /**
     * Before values exists, providers are queued for later. After that each one is resolved at
     * once.
     */
    private final void addToLazyValueSet() {
        LazyValueSet valueSet = (LazyValueSet) this.target;
        DeferredProvider provider = (DeferredProvider) this.argument;
        synchronized (valueSet) {
            // While values is null, provider.get() is not called; the provider only waits in
            // pendingProviders.
            if (valueSet.values == null) {
                valueSet.pendingProviders.add(provider);
            } else {
                // get() runs while valueSet's lock is held, so other adds to this set wait until
                // it returns.
                valueSet.values.add(provider.get());
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Kind 0 needs a non-null activity and dispatcher; a null fails the parameter check
            // before the observer is built.
            case 0: {
                ComponentActivityBase activity = (ComponentActivityBase) this.target;
                BackPressDispatcher dispatcher = (BackPressDispatcher) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dispatcher, "$dispatcher");
                BackDispatcherObserver observer = new BackDispatcherObserver(activity, dispatcher);
                // Adds an observer, built from the activity and the dispatcher, to the activity's
                // lifecycle registry.
                activity.lifecycleRegistry.addObserver(observer);
                return;
            }
            case 1: {
                SequentialExecutor executor = (SequentialExecutor) this.target;
                Runnable command = (Runnable) this.argument;
                executor.getClass();
                // runNext() sits in finally, so the executor moves on even when command throws;
                // the exception still leaves run().
                try {
                    command.run();
                    return;
                } finally {
                    executor.runNext();
                }
            }
            // Hands the loaded Typeface to the callback on whichever thread runs this task.
            case 2:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 4: {
                String fragmentName = (String) this.target;
                Violation violation = (Violation) this.argument;
                FragmentStrictMode.Policy policy = FragmentStrictMode.INSTANCE.getDefaultPolicy();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(violation, "$violation");
                // Logs first, then rethrows the violation, so a PENALTY_DEATH violation ends the
                // running thread.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                throw violation;
            }
            case 5: {
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.argument;
                // The delay below is 5000 ms plus a random 0 to 999 ms, because nextInt(max(1000,
                // 1)) is nextInt(1000); a draw of 250 gives 5250 ms. From API 28 the main-looper
                // handler is made async, and on older releases a plain one is used.
                profileInstallerInitializer.getClass();
                (Build.VERSION.SDK_INT >= 28 ? HandlerCompat.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper())).postDelayed(new ContextTask(context, 1), new Random().nextInt(Math.max(1000, 1)) + 5000);
                return;
            }
            case 6:
                notifyTableObservers();
                return;
            case 7: {
                // Same as kind 1, but with the command in target and the executor in argument, and
                // both are checked for null first.
                Runnable runnable = (Runnable) this.target;
                SequentialExecutor executor = (SequentialExecutor) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(runnable, "$command");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(executor, "this$0");
                try {
                    runnable.run();
                    return;
                } finally {
                    executor.runNext();
                }
            }
            case 8: {
                WorkerRunner workerRunner = (WorkerRunner) this.target;
                Future future = (CallbackFuture) this.argument;
                // Passes cancellation of the runner's result future on to this future. Otherwise
                // it is left alone.
                if (workerRunner.resultFuture.state instanceof CancelledState) {
                    // cancel(true) also allows the future's work to be interrupted if it has
                    // already started.
                    future.cancel(true);
                }
                return;
            }
            case 9: {
                WorkStopScheduler scheduler = (WorkStopScheduler) this.target;
                WorkToken token = (WorkToken) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scheduler, "this$0");
                // The scheduler's launcher field is then cast to WorkLauncher, so a launcher of
                // another type throws ClassCastException; the token selects the work to stop.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(token, "$token");
                ((WorkLauncher) scheduler.launcher).stopWork(token, 3);
                return;
            }
            case 10: {
                List listeners = (List) this.target;
                StateTracker tracker = (StateTracker) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listeners, "$listenersList");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tracker, "this$0");
                // Every listener in the list receives the tracker's current state.
                for (StateListener listener : (List<StateListener>) listeners) {
                    // currentState is read again for each listener, so if another thread changes
                    // it during the loop, later listeners see the new value.
                    listener.onStateChanged(tracker.currentState);
                }
                return;
            }
            case 11: {
                workutils.ForegroundInfoTask task = (workutils.ForegroundInfoTask) this.target;
                ResultFuture future = (ResultFuture) this.argument;
                // A cancelled outer task cancels this future instead of starting foreground info.
                if (!(task.future.state instanceof CancelledState)) {
                    // When not cancelled, the future returned by getForegroundInfoAsync settles
                    // this future through completeFrom.
                    future.completeFrom(task.worker.getForegroundInfoAsync());
                } else {
                    future.cancel(true);
                }
                return;
            }
            case 12:
                completeConstraintTracking();
                return;
            // Kinds 13 to 20 only pass target and argument to static library helpers, and each
            // cast fixes the types that helper takes.
            case 13:
                AppLovinFullscreenActivity.b((AppLovinFullscreenActivity) this.target, (Long) this.argument);
                return;
            case 14:
                AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) this.target, (m2_2) this.argument);
                return;
            case 15:
                com.applovin.impl.adview.a_2.q((com.applovin.impl.adview.a_2) this.target, (AppLovinAd) this.argument);
                return;
            case 16:
                com.applovin.impl.adview.a_2.o((com.applovin.impl.adview.a_2) this.target, (WebView) this.argument);
                return;
            case 17:
                com.applovin.impl.adview.a_2.e((com.applovin.impl.adview.a_2) this.target, (MotionEvent) this.argument);
                return;
            case 18:
                com.applovin.impl.sdk.nativeAd.b_2.e((com.applovin.impl.sdk.nativeAd.b_2) this.target, (AppLovinNativeAdImpl) this.argument);
                return;
            case 19:
                ImageViewUtils.c((ImageView) this.target, (Bitmap) this.argument);
                return;
            case 20:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) this.target, (AppLovinAd) this.argument);
                return;
            case 21: {
                // Here target holds the bitmap and argument holds the activity, the reverse of
                // most other kinds.
                AiGhostDetectorActivity aiGhostDetectorActivity = (AiGhostDetectorActivity) this.argument;
                Bitmap bitmap = (Bitmap) this.target;
                // A null bitmap means the capture failed; a toast is shown and nothing else runs.
                if (bitmap == null) {
                    Toast.makeText(aiGhostDetectorActivity, R.string.ai_capture_failed_message, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // beginCapture receives the result of scaleBitmap with 1600, not the original
                    // bitmap.
                    aiGhostDetectorActivity.beginCapture(AiGhostDetectorActivity.scaleBitmap(bitmap, 1600));
                    return;
                }
            }
            case 22: {
                EmfMainActivity emfMainActivity = (EmfMainActivity) this.target;
                SensorEvent sensorEvent = (SensorEvent) this.argument;
                DecimalFormat decimalFormat = EmfMainActivity.DECIMAL_FORMAT;
                emfMainActivity.getClass();
                // A values array with fewer than three entries throws
                // ArrayIndexOutOfBoundsException inside this try, so control goes to the catch
                // below and nothing is posted.
                try {
                    // Field magnitude is sqrt(x² + y² + z²). For values (3, 4, 12) it is 13.
                    double magnitude = Math.sqrt(sensorEvent.values[2] * sensorEvent.values[2] + (sensorEvent.values[1] * sensorEvent.values[1] + sensorEvent.values[0] * sensorEvent.values[0]));
                    // The squares are summed as float and widened to double only for sqrt, and the
                    // raw axes are then passed on unchanged as floats.
                    float x = sensorEvent.values[0];
                    float y = sensorEvent.values[1];
                    float z = sensorEvent.values[2];
                    // The computed values are posted to the UI thread. Errors are only logged, so
                    // sensor delivery keeps going.
                    emfMainActivity.runOnUiThread(new MagnitudeUpdater(emfMainActivity, magnitude, x, y, z));
                    return;
                } catch (Exception e) {
                    Log.e("EmfMainActivity", "Error in processSensorData", e);
                    return;
                }
            }
            case 23: {
                PremiumActivity premiumActivity = (PremiumActivity) this.target;
                List list = (List) this.argument;
                premiumActivity.getClass();
                Iterable iterable = list;
                // Picks the first offer whose productId is exactly "monthly_pro", or null if none
                // matches.
                Iterator monthlyIterator = iterable.iterator();
                Object obj;
                while (true) {
                    // obj is reset to null before each hasNext check, so running off the end
                    // leaves null rather than the last element seen.
                    obj = null;
                    if (!monthlyIterator.hasNext()) {
                        break;
                    }
                    obj = monthlyIterator.next();
                    if (kotlin.jvm.internal.Intrinsics.areEqual(((ProductDetails) obj).getProductId(), "monthly_pro")) {
                        break;
                    }
                }
                ProductDetails monthlyOffer = (ProductDetails) obj;
                // Same search for "yearly_pro".
                Iterator yearlyIterator = iterable.iterator();
                // A fresh iterator restarts from the first element, so each id is searched for
                // over the whole list.
                Object obj2;
                while (true) {
                    obj2 = null;
                    if (!yearlyIterator.hasNext()) {
                        break;
                    }
                    obj2 = yearlyIterator.next();
                    if (kotlin.jvm.internal.Intrinsics.areEqual(((ProductDetails) obj2).getProductId(), "yearly_pro")) {
                        break;
                    }
                }
                ProductDetails yearlyOffer = (ProductDetails) obj2;
                TextView textView = premiumActivity.monthlyPriceView;
                if (textView == null) {
                    // A null view ends here in an exception. throw null raises
                    // NullPointerException if M returns.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("monthlyPriceView");
                    throw null;
                }
                String monthlyPrice;
                if (monthlyOffer != null) {
                    monthlyPrice = premiumActivity.getPriceText(monthlyOffer);
                } else {
                    // A missing offer falls back to a fixed localized price string instead of
                    // leaving the view empty.
                    monthlyPrice = premiumActivity.getString(R.string.premium_price_fallback_monthly);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(monthlyPrice, "getString(...)");
                }
                textView.setText(monthlyPrice);
                // The monthly view is checked and filled before the yearly view is examined, so a
                // missing yearlyPriceView throws after the monthly price is already shown.
                TextView textView2 = premiumActivity.yearlyPriceView;
                if (textView2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("yearlyPriceView");
                    throw null;
                }
                String yearlyPrice;
                if (yearlyOffer != null) {
                    yearlyPrice = premiumActivity.getPriceText(yearlyOffer);
                } else {
                    // As with the monthly price, a missing yearly offer shows the yearly fallback
                    // string.
                    yearlyPrice = premiumActivity.getString(R.string.premium_price_fallback_yearly);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(yearlyPrice, "getString(...)");
                }
                textView2.setText(yearlyPrice);
                return;
            }
            case 24: {
                // target must be a JobInfoSchedulerService, and it is used here only through the
                // JobService type.
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                // false tells the job scheduler not to reschedule this job.
                jobService.jobFinished(jobParameters, false);
                return;
            }
            case 25:
                provideDeferred();
                return;
            case 26:
                addToLazyValueSet();
                return;
            case 27: {
                Map.Entry entry = (Map.Entry) this.target;
                PublishedEvent event = (PublishedEvent) this.argument;
                ((EventSubscriber) entry.getKey()).getClass();
                // Before this line, getClass() on the entry's key throws NullPointerException if
                // there is no subscriber. The payload must be a DataCollectionDefaultChange, and
                // its flag is read before the lock is taken.
                boolean enabled = ((DataCollectionDefaultChange) event.payload).enabled;
                // Reads MeasurementBridge.instance under the class lock. checkNotNull is applied
                // to it before the flag is forwarded.
                synchronized (MeasurementBridge.class) {
                    MeasurementBridge dataCallExporter = MeasurementBridge.instance;
                    ResultUtils.checkNotNull(dataCallExporter);
                    // The flag is handed to the exporter held in measurementSdk.b, wrapped in r1_2
                    // together with that same exporter.
                    h1_2 eventExporter = (h1_2) dataCallExporter.measurementSdk.b;
                    eventExporter.getClass();
                    eventExporter.b(new r1_2(eventExporter, enabled));
                }
                return;
            }
            case 28: {
                PrioritizedThreadFactory threadFactory = (PrioritizedThreadFactory) this.target;
                Runnable runnable = (Runnable) this.argument;
                // Priority and any StrictMode thread policy are applied to the running thread
                // before the task runs.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                // The task runs on this same thread, and the priority and policy set above stay on
                // the thread after it returns.
                runnable.run();
                return;
            }
            // Covers kind 3 and every kind below 0 or above 28.
            default: {
                Callable callable = (Callable) this.target;
                FutureHolder holder = (FutureHolder) this.argument;
                try {
                    // The call's result or exception goes to the holder's future, so the exception
                    // is not thrown out of run().
                    Object objCall = callable.call();
                    PendingResult future = (TaskFuture) holder.future;
                    future.setResult(objCall);
                    return;
                } catch (Exception e2) {
                    PendingResult future = (TaskFuture) holder.future;
                    future.setError(e2);
                    return;
                }
            }
        }
    }
}
