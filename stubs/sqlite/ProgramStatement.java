// Stand-in for Room's FrameworkSQLiteProgram/Statement: binds into a platform SQLiteProgram.
package sqlite;

import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import app.database.Statement;

/**
 * Unlike Room's statement, which holds a SQLiteStatement, this takes any SQLiteProgram and casts
 * to SQLiteStatement only on insert or update/delete.
 */
public final class ProgramStatement implements Statement {
    private final SQLiteProgram program;

    public ProgramStatement(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindBlob(int position, byte[] value) {
        program.bindBlob(position, value);
    }

    @Override
    public void bindDouble(int position, double value) {
        program.bindDouble(position, value);
    }

    @Override
    public void bindLong(int position, long value) {
        program.bindLong(position, value);
    }

    @Override
    public void bindNull(int position) {
        program.bindNull(position);
    }

    @Override
    public void bindString(int position, String value) {
        program.bindString(position, value);
    }

    @Override
    public long executeInsert() {
        return ((SQLiteStatement) program).executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return ((SQLiteStatement) program).executeUpdateDelete();
    }

    @Override
    public void close() {
        program.close();
    }
}
