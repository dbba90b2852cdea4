/*
 * Immutable settings handed to OpenHelperFactory.createOpenHelper: the context must be non-null or
 * the constructor throws, while name and callback are stored as given, even null, with the
 * in-memory and multi-instance flags.
 */
package app.database;

import android.content.Context;

import callbacks.OpenCallback;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseConfig {
    public final Context context;
    public final String name;
    public final OpenCallback callback;
    public final boolean useInMemory;
    public final boolean multiInstance;

    public DatabaseConfig(Context context, String name, OpenCallback callback, boolean useInMemory, boolean multiInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useInMemory = useInMemory;
        this.multiInstance = multiInstance;
    }
}
