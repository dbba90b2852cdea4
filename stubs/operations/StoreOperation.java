// Stand-in for SQLiteEventStore.recordFailure: attempts counted, events past the limit dropped and counted.
package operations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import eventstore.SqlEventStore;
import eventstore.StoreFunction;

public final class StoreOperation implements StoreFunction {
    private final String updateSql;
    private final String countSql;

    public StoreOperation(SqlEventStore store, String updateSql, String countSql, int kind) {
        this.updateSql = updateSql;
        this.countSql = countSql;
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase db = (SQLiteDatabase) obj;
        db.execSQL(updateSql);
        SqlEventStore.tryWithCursor(db.rawQuery(countSql, new String[0]), c -> {
            Cursor cursor = (Cursor) c;
            while (cursor.moveToNext()) {
                // Reason 4: the maximum number of retries was reached.
                SqlEventStore.recordDropped(db, cursor.getString(1), 4, cursor.getLong(0));
            }
            return null;
        });
        db.execSQL("DELETE FROM events WHERE num_attempts >= 16");
        return null;
    }
}
