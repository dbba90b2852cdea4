// Stand-in for SQLiteEventStore.recordNextCallTime: when the context's backend may be called again.
package persistence;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import eventstore.StoreFunction;

import transport.DeliveryContext;

public final class NextCallTimeUpdate implements StoreFunction {
    private final long time;
    private final DeliveryContext context;

    public NextCallTimeUpdate(long time, DeliveryContext context) {
        this.time = time;
        this.context = context;
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase db = (SQLiteDatabase) obj;
        ContentValues row = new ContentValues();
        row.put("next_request_ms", time);
        String[] key = {context.backendName, String.valueOf(context.priority)};
        if (db.update("transport_contexts", row, "backend_name = ? AND priority = ?", key) < 1) {
            row.put("backend_name", context.backendName);
            row.put("priority", context.priority);
            db.insert("transport_contexts", null, row);
        }
        return null;
    }
}
