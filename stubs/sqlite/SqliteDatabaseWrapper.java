// Stand-in for Room's FrameworkSQLiteDatabase: the connection over a platform SQLiteDatabase.
package sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

import app.database.ActionDispatcher;
import app.database.DatabaseConnection;
import app.database.SqlQuery;
import app.database.Statement;

public final class SqliteDatabaseWrapper implements DatabaseConnection {
    private static final String[] CONFLICT_VALUES = {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};
    public final SQLiteDatabase database;

    public SqliteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        database.beginTransactionNonExclusive();
    }

    @Override
    public Statement compileStatement(String sql) {
        return new ProgramStatement(database.compileStatement(sql));
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    @Override
    public void execSQLWithArgs(String sql, Object[] bindArgs) {
        database.execSQL(sql, bindArgs);
    }

    @Override
    public boolean inTransaction() {
        return database.inTransaction();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return database.isDbLockedByCurrentThread();
    }

    @Override
    public boolean isOpen() {
        return database.isOpen();
    }

    @Override
    public Cursor query(SqlQuery query) {
        return queryWithSignal(query, null);
    }

    @Override
    public Cursor queryWithSignal(SqlQuery query, CancellationSignal cancellationSignal) {
        return database.rawQueryWithFactory((db, driver, table, program) -> {
            query.bindTo(new ProgramStatement(program));
            return new SQLiteCursor(driver, table, program);
        }, query.getSql(), new String[0], null, cancellationSignal);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /** UPDATE with a conflict algorithm; the values bind first, then whereArgs. Returns the rows changed. */
    public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(CONFLICT_VALUES[conflictAlgorithm]).append(table).append(" SET ");
        // A null whereArgs throws a NullPointerException here, while Room's update treats it as no
        // arguments; empty values are not rejected up front as Room does with
        // IllegalArgumentException, so the SQL then fails to compile.
        Object[] bindArgs = new Object[values.size() + whereArgs.length];
        int i = 0;
        for (String column : values.keySet()) {
            sql.append(i > 0 ? "," : "").append(column).append("=?");
            bindArgs[i++] = values.get(column);
        }
        System.arraycopy(whereArgs, 0, bindArgs, i, whereArgs.length);
        if (whereClause != null && !whereClause.isEmpty()) {
            sql.append(" WHERE ").append(whereClause);
        }
        Statement statement = compileStatement(sql.toString());
        ActionDispatcher.bindArgs(statement, bindArgs);
        return statement.executeUpdateDelete();
    }

    @Override
    public void close() {
        database.close();
    }
}
