/*
 * Opens a writable DatabaseConnection and toggles write-ahead logging.
 */
package app.database;

import java.io.Closeable;

public interface OpenHelper extends Closeable {
    DatabaseConnection getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
