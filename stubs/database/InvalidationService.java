// Stands in for Room's internal MultiInstanceInvalidationService.
package database;

public final class InvalidationService {
    public static int FLAGS;
}
