// Stand-in for SQLiteEventStore.cleanUp: events older than the cutoff are deleted and counted as dropped.
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class CleanUpTask implements StoreFunction {
    private final long threshold;

    public CleanUpTask(SqlEventStore store, long threshold) {
        this.threshold = threshold;
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase db = (SQLiteDatabase) obj;
        String[] args = {String.valueOf(threshold)};
        SqlEventStore.tryWithCursor(db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args), c -> {
            Cursor cursor = (Cursor) c;
            while (cursor.moveToNext()) {
                // Reason 1: the message is too old.
                SqlEventStore.recordDropped(db, cursor.getString(1), 1, cursor.getLong(0));
            }
            return null;
        });
        return db.delete("events", "timestamp_ms < ?", args);
    }
}
