// Stand-in for Room's SupportSQLiteQuery: SQL and a way to bind its arguments.
package app.database;

public interface SqlQuery {
    void bindTo(BindableStatement program);

    String getSql();
}
