// Stand-in for SQLiteEventStore.resetClientMetrics: drop counts cleared, upload time stamped.
package eventstore;

import android.database.sqlite.SQLiteDatabase;

public final class StoreTask implements StoreFunction {
    private final SqlEventStore store;

    public StoreTask(SqlEventStore store, int kind) {
        this.store = store;
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase db = (SQLiteDatabase) obj;
        db.execSQL("DELETE FROM log_event_dropped");
        db.execSQL("DELETE FROM global_log_event_state");
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{store.clock.getTime()});
        return null;
    }
}
