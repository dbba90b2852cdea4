/*
 * Runs one ContextQuery for a DeliveryContext against an EventUploader's SqlEventStore inside a
 * transaction, as a GuardedOperation. Type 0 asks the query for a Boolean answer; any other type
 * asks it for an Iterable of results.
 */
package reporting;

import persistence.ContextQuery;
import eventstore.SqlEventStore;
import synchronization.GuardedOperation;
import transport.DeliveryContext;

public final class EventQueryTask implements GuardedOperation {
   public final int type;
   public final DeliveryContext context;
   public final EventUploader uploader;

   public EventQueryTask(EventUploader uploader, DeliveryContext context, int type) {
      this.type = type;
      this.uploader = uploader;
      this.context = context;
   }

   public final Object execute() {
      switch(this.type) {
      case 0:
         EventUploader owner = this.uploader;
         // The uploader's eventStore must be a SqlEventStore, or this cast throws
         // ClassCastException.
         SqlEventStore store = (SqlEventStore)owner.eventStore;
         ContextQuery query = new ContextQuery(store, this.context, 0);
         // The result is unboxed and boxed again, so a null from the transaction throws
         // NullPointerException here.
         return ((Boolean)store.runInTransaction(query)).booleanValue();
      default:
         owner = this.uploader;
         SqlEventStore batchStore = (SqlEventStore)owner.eventStore;
         ContextQuery batchQuery = new ContextQuery(batchStore, this.context, 1);
         return (Iterable)batchStore.runInTransaction(batchQuery);
      }
   }
}
