/*
 * Fixed SQL text with no arguments: getSql returns the non-null string as given and bindTo binds
 * nothing, so it suits SQL without placeholders.
 */
package app.database;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleQuery implements SqlQuery {
    public final String query;

    public SimpleQuery(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        this.query = query;
    }

    @Override
    public final void bindTo(BindableStatement program) {
    }

    @Override
    public final String getSql() {
        return this.query;
    }
}
