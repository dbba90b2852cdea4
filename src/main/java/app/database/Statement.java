/*
 * A bindable statement run as an insert returning long or an update/delete returning int.
 */
package app.database;

public interface Statement extends BindableStatement {
    long executeInsert();

    int executeUpdateDelete();
}
