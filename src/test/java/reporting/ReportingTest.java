/*
 * Robolectric tests of the event store and upload tasks on an in-memory SQLite database whose
 * clock always reads 1000 ms. events seeds two transport contexts and three events. EventQueryTask
 * asks whether a context has pending events and which ones, and SessionReportTask records a failed
 * send. A second form of SessionReportTask schedules work through ScheduledExecutorWrapper and
 * reports to a FutureCompleter.
 */
package reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import concurrent.ScheduledExecutorWrapper;

import eventstore.SqlEventStore;
import eventstore.StoreConfig;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import concurrent.FutureCompleter;

import transport.DeliveryContext;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest {
    /**
     * JUnit builds a new instance per test, so each test gets a fresh in-memory database, which
     * closeDatabase closes.
     */
    private final SqlEventStore store = new SqlEventStore(SQLiteDatabase.create(null), () -> 1_000L, new StoreConfig(0));
    private final EventUploader uploader = new EventUploader(store, store, () -> 1_000L);
    /**
     * Matches context row 1: backend 'cct' with priority 0.
     */
    private final DeliveryContext cct = new DeliveryContext("cct", 0);

    private String query(String sql) {
        try (Cursor c = store.getDatabase().rawQuery(sql, null)) {
            StringBuilder out = new StringBuilder();
            while (c.moveToNext()) out.append(out.length() > 0 ? "," : "").append(c.getString(0));
            return out.toString();
        }
    }

    private void events() {
        store.getDatabase().execSQL("INSERT INTO transport_contexts (_id, backend_name, priority) VALUES (1, 'cct', 0), (2, 'other', 0)");
        // Events 1 and 2 belong to 'cct' and event 3 to 'other'; event 1 starts with 15 attempts.
        store.getDatabase().execSQL("INSERT INTO events (_id, context_id, transport_name, timestamp_ms, num_attempts) VALUES (1, 1, 'log', 0, 15), (2, 1, 'log', 0, 0), (3, 2, 'log', 0, 0)");
    }

    @After
    public void closeDatabase() {
        store.getDatabase().close();
    }

    @Test
    public void eventQueryTaskFindsPendingEventsAndTheirBatch() {
        // The last argument picks the query: 0 answers whether the context has events and 1 lists
        // their ids, leaving out event 3 of 'other'.
        assertEquals(false, new EventQueryTask(uploader, cct, 0).execute());
        events();
        assertEquals(true, new EventQueryTask(uploader, cct, 0).execute());
        assertEquals(List.of(1L, 2L), new EventQueryTask(uploader, cct, 1).execute());
    }

    @Test
    public void failedSendCountsAttemptsDropsTheSpentOnesAndSetsTheNextCallTime() {
        events();
        new SessionReportTask(uploader, List.of(1L, 2L), cct, 500L).execute();
        // Event 1, already at 15 attempts, is deleted; event 2 goes from 0 to 1 and event 3 is
        // untouched.
        assertEquals("2,3", query("SELECT _id FROM events ORDER BY _id"));
        assertEquals("1,0", query("SELECT num_attempts FROM events ORDER BY _id"));
        // The deleted event is counted once for its log source under reason 4.
        assertEquals("1", query("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 'log' AND reason = 4"));
        // The next call time is the clock plus the delay: 1000 + 500 = 1500.
        assertEquals("1500", query("SELECT next_request_ms FROM transport_contexts WHERE backend_name = 'cct'"));
        // No ids: attempts stay, the next call time is still written (and a new context row made).
        new SessionReportTask(uploader, List.of(), new DeliveryContext("new", 2), 10L).execute();
        assertEquals("1,0", query("SELECT num_attempts FROM events ORDER BY _id"));
        // 1000 + 10 = 1010, stored on a row for backend 'new' at priority 2.
        assertEquals("1010", query("SELECT next_request_ms FROM transport_contexts WHERE backend_name = 'new' AND priority = 2"));
    }

    private static FutureCompleter completer(CompletableFuture<Object> future) {
        return new FutureCompleter() {
            public void set(Object value) { future.complete(value); }
            public void setException(Throwable t) { future.completeExceptionally(t); }
        };
    }

    @Test
    public void scheduledWorkRunsOnTheExecutorAndCompletesItsFuture() throws Exception {
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        // Runnable::run is an Executor that runs each task on the thread that hands it over.
        ScheduledExecutorWrapper wrapper = new ScheduledExecutorWrapper(Runnable::run, timer);
        try {
            CompletableFuture<Object> called = new CompletableFuture<>();
            new SessionReportTask(wrapper, (java.util.concurrent.Callable<Object>) () -> "value", 1L, TimeUnit.MILLISECONDS, 1).schedule(completer(called));
            assertEquals("value", called.get(5, TimeUnit.SECONDS));
            CompletableFuture<Object> failed = new CompletableFuture<>();
            new SessionReportTask(wrapper, (Runnable) () -> { throw new IllegalStateException("x"); }, 1L, TimeUnit.MILLISECONDS, 0).schedule(completer(failed));
            try {
                failed.get(5, TimeUnit.SECONDS);
            } catch (java.util.concurrent.ExecutionException e) {
                assertTrue(e.getCause() instanceof IllegalStateException);
            }
            assertTrue(failed.isCompletedExceptionally());
        } finally {
            // shutdownNow stops the timer thread even when an assertion failed.
            timer.shutdownNow();
        }
    }
}
