/*
 * Binds values to parameter positions of a statement; ActionDispatcher.bindArgs calls these with
 * positions starting at 1.
 */
package app.database;

import java.io.Closeable;

public interface BindableStatement extends Closeable {
    void bindBlob(int position, byte[] value);

    void bindDouble(int position, double value);

    void bindLong(int position, long value);

    void bindNull(int position);

    void bindString(int position, String value);
}
