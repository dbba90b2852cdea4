// Stand-in for SQLiteEventStore.loadClientMetrics' cursor function: drop rows grouped by log source.
package handlers;

import android.database.Cursor;

import builders.MetricsBuilder;

import eventstore.SqlEventStore;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CursorHandler implements eventstore.StoreFunction {
    private final SqlEventStore store;
    private final Map<Object, Object> map;
    private final MetricsBuilder builder;

    public CursorHandler(SqlEventStore store, Map<Object, Object> map, MetricsBuilder builder, int kind) {
        this.store = store;
        this.map = map;
        this.builder = builder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            // source -> (reason -> dropped count)
            Object reasons = map.get(cursor.getString(0));
            if (reasons == null) {
                reasons = new LinkedHashMap<Integer, Long>();
                map.put(cursor.getString(0), reasons);
            }
            ((Map<Integer, Long>) reasons).put(cursor.getInt(1), cursor.getLong(2));
        }
        long start = (long) SqlEventStore.tryWithCursor(store.getDatabase().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]),
                c -> ((Cursor) c).moveToFirst() ? ((Cursor) c).getLong(0) : 0L);
        return builder.setWindow(start, store.clock.getTime()).build(map);
    }
}
