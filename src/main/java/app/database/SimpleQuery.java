package app.database;

import checks.ParameterChecks;

import sql.BindingProgram;

/**
 * A query with fixed SQL and no bind arguments.
 */
public final class SimpleQuery implements SqlQuery {
    public final String query;

    public SimpleQuery(String query) {
        ParameterChecks.checkNotNull(query, "query");
        this.query = query;
    }

    /**
     * There are no arguments, so nothing is bound.
     */
    @Override
    public final void bindTo(BindingProgram program) {
    }

    @Override
    public final String getSql() {
        return this.query;
    }
}
