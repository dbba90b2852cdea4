// Stand-in for SQLiteEventStore.loadActiveContexts: every context that still has events.
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import transport.DeliveryContext;

public final class StoreQuery implements StoreFunction {
    public StoreQuery(int kind) {
    }

    @Override
    public Object apply(Object obj) {
        // Extras are not read here, while loadActiveContexts also loads each context's extras.
        Cursor cursor = ((SQLiteDatabase) obj).rawQuery("SELECT DISTINCT t.backend_name, t.priority FROM transport_contexts t JOIN events e ON e.context_id = t._id", new String[0]);
        return SqlEventStore.tryWithCursor(cursor, c -> {
            List<DeliveryContext> contexts = new ArrayList<>();
            while (cursor.moveToNext()) {
                contexts.add(new DeliveryContext(cursor.getString(0), cursor.getInt(1)));
            }
            return contexts;
        });
    }
}
