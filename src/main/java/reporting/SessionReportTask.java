/*
 * Serves three roles, one per interface, each reading the shared fields its own way. As a
 * FutureScheduler, schedule wraps an action with a completer and submits it to a wrapper's
 * scheduler after a delay; as a ProviderHandler, persistNativeSession passes the fields to the
 * Crashlytics native proxy; as a GuardedOperation, execute bumps attempt counts for a batch of
 * events and stores the next call time.
 */
package reporting;

import time.TimeSource;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;

import concurrent.FutureScheduler;
import concurrent.ScheduledExecutorWrapper;
import concurrent.ScheduledRunnable;
import deferred.DeferredProvider;
import deferred.ProviderHandler;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import operations.StoreOperation;
import eventstore.SqlEventStore;
import persistence.NextCallTimeUpdate;
import concurrent.FutureCompleter;
import synchronization.GuardedOperation;
import tasks.ScheduledCall;
import transport.DeliveryContext;

// What the fields hold depends on the constructor used and on type.
public final class SessionReportTask implements GuardedOperation, FutureScheduler, ProviderHandler {
   public final int type;
   public final Object target;
   public final Object payload;
   public final long time;
   public final Object extra;

   public SessionReportTask(Object target, Object payload, long time, Object extra, int type) {
      this.type = type;
      this.target = target;
      this.payload = payload;
      this.time = time;
      this.extra = extra;
   }

   /**
    * Builds the layout execute reads: target is the uploader, payload the event ids, extra the
    * context, and time the amount added to the clock to get the next call time.
    */
   public SessionReportTask(EventUploader uploader, Iterable ids, DeliveryContext context, long delay) {
      this.type = 0;
      this.target = uploader;
      this.payload = ids;
      this.extra = context;
      this.time = delay;
   }

   /**
    * Needs a ScheduledExecutorWrapper target, a TimeUnit extra and time as the delay; type 1
    * schedules payload as a Callable through ScheduledCall, every other type as a Runnable through
    * ScheduledRunnable.
    */
   public final ScheduledFuture schedule(FutureCompleter completer) {
      ScheduledFuture future = null;
      long delay;
      Object unit;
      Object action;
      Object task;
      ScheduledExecutorWrapper executor;
      switch(this.type) {
      default:
         executor = (ScheduledExecutorWrapper)this.target;
         action = this.payload;
         delay = this.time;
         unit = this.extra;
         task = new ScheduledRunnable(executor, (Runnable)action, completer, 2);
         future = executor.scheduler.schedule((Runnable)task, delay, (TimeUnit)unit);
         break;
      case 1:
         executor = (ScheduledExecutorWrapper)this.target;
         action = this.payload;
         delay = this.time;
         unit = this.extra;
         task = new ScheduledCall(executor, (Callable)action, completer, 1);
         future = executor.scheduler.schedule((Callable)task, delay, (TimeUnit)unit);
      }

      return future;
   }

   /**
    * Needs String target and payload and a StaticSessionData extra, passed in field order with
    * time between them to the proxy together with the provider.
    */
   public final void persistNativeSession(DeferredProvider provider) {
      CrashlyticsNativeComponentDeferredProxy.b((String)this.target, (String)this.payload, this.time, (StaticSessionData)this.extra, provider);
   }

   public final Object execute() {
      EventUploader uploader = (EventUploader)this.target;
      Iterable ids = (Iterable)this.payload;
      DeliveryContext context = (DeliveryContext)this.extra;
      SqlEventStore store = (SqlEventStore)uploader.eventStore;
      // An empty batch skips the attempt update, but the next call time below is still written.
      if (ids.iterator().hasNext()) {
         StringBuilder query = new StringBuilder("UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ");
         String idList = SqlEventStore.formatIdList(ids);
         query.append(idList);
         String updateSql = query.toString();
         query = new StringBuilder("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= ");
         query.append(16);
         query.append(" GROUP BY transport_name");
         String countSql = query.toString();
         // The update and the count of events at or above 16 attempts, grouped by transport_name,
         // run as one StoreOperation in mode 8 inside a single transaction.
         StoreOperation operation = new StoreOperation(store, updateSql, countSql, 8);
         store.runInTransaction(operation);
      }

      // Example: a clock reading of 1000 with time 500 gives 1500, stored for this context in a
      // separate transaction after the attempt update.
      long nextCallTime = ((TimeSource)uploader.clock).getTime() + this.time;
      NextCallTimeUpdate update = new NextCallTimeUpdate(nextCallTime, context);
      store.runInTransaction(update);
      return null;
   }
}
