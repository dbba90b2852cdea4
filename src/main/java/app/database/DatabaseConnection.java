/*
 * Operations on an open database: transactions, compiled statements, raw SQL with or without bound
 * arguments, and SqlQuery-based queries with an optional CancellationSignal;
 * ActionDispatcher.migrate casts it to SqliteDatabaseWrapper.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface DatabaseConnection extends Closeable {
    void beginTransaction();

    void beginTransactionNonExclusive();

    Statement compileStatement(String sql);

    void endTransaction();

    void execSQL(String sql);

    void execSQLWithArgs(String sql, Object[] bindArgs);

    boolean inTransaction();

    boolean isDbLockedByCurrentThread();

    boolean isOpen();

    Cursor query(SqlQuery query);

    Cursor queryWithSignal(SqlQuery query, CancellationSignal cancellationSignal);

    void setTransactionSuccessful();
}
