// Stand-in for datatransport's SQLiteEventStore: events, contexts and drop counts in one SQLite database.
package eventstore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import time.TimeSource;

public final class SqlEventStore implements EventStore, ClientMetricsStore, database.EventDatabase {
    private final SQLiteDatabase database;
    public final TimeSource clock;
    public final StoreConfig config;

    /**
     * Creates the tables directly, while SQLiteEventStore gets its schema from a SchemaManager
     * that builds and migrates it.
     */
    public SqlEventStore(SQLiteDatabase database, TimeSource clock, StoreConfig config) {
        this.database = database;
        this.clock = clock;
        this.config = config;
        database.execSQL("CREATE TABLE IF NOT EXISTS transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL DEFAULT 0, UNIQUE(backend_name, priority))");
        database.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, num_attempts INTEGER NOT NULL DEFAULT 0)");
        database.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY(log_source, reason))");
        database.execSQL("CREATE TABLE IF NOT EXISTS global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Begins the transaction at once, while SQLiteEventStore first opens the database through its
     * schema manager and retries while the database is locked.
     */
    public Object runInTransaction(StoreFunction function) {
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    public static Object tryWithCursor(Cursor cursor, StoreFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** "(1, 2, 3)" for use after IN. */
    public static String formatIdList(Iterable<?> ids) {
        StringBuilder list = new StringBuilder("(");
        for (Object id : ids) {
            list.append(list.length() > 1 ? ", " : "").append(((Number) id).longValue());
        }
        return list.append(')').toString();
    }

    /** Adds count to the drops recorded for this source and reason. */
    public static void recordDropped(SQLiteDatabase db, String source, int reason, long count) {
        String[] key = {source, String.valueOf(reason)};
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?", new Object[]{count, source, reason});
        if (tryWithCursor(db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key), c -> ((Cursor) c).moveToFirst()) == Boolean.FALSE) {
            ContentValues row = new ContentValues();
            row.put("log_source", source);
            row.put("reason", reason);
            row.put("events_dropped_count", count);
            db.insert("log_event_dropped", null, row);
        }
    }
}
