// Stand-in for SQLiteEventStore.hasPendingEventsFor (kind 0) and loadBatch (kind 1, the event ids in order).
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import eventstore.SqlEventStore;
import eventstore.StoreFunction;

import java.util.ArrayList;
import java.util.List;

import transport.DeliveryContext;

public final class ContextQuery implements StoreFunction {
    private final DeliveryContext context;
    private final int kind;

    public ContextQuery(SqlEventStore store, DeliveryContext context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        // Kind 1 gives bare ids with no limit; loadBatch gives whole events, at most the
        // configured batch size.
        Cursor cursor = ((SQLiteDatabase) obj).rawQuery("SELECT e._id FROM events e JOIN transport_contexts t ON e.context_id = t._id WHERE t.backend_name = ? AND t.priority = ? ORDER BY e._id"
                + (kind == 0 ? " LIMIT 1" : ""), new String[]{context.backendName, String.valueOf(context.priority)});
        return SqlEventStore.tryWithCursor(cursor, c -> {
            if (kind == 0) {
                return cursor.moveToFirst();
            }
            List<Long> ids = new ArrayList<>();
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
            return ids;
        });
    }
}
