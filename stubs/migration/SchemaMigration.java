// Stand-in for Room's Migration: upgrades an open database's schema.
package migration;

import app.database.DatabaseConnection;

/**
 * No start or end version, unlike Room's Migration, which carries both.
 */
public interface SchemaMigration {
    void migrate(DatabaseConnection connection);
}
