/*
 * Adds a pseudonymous_id text column and two experiment-id blob columns to the events table.
 * Existing rows get NULL in each, and the migration fails if any column already exists.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class EventsTableMigration implements SchemaManager.Migration {
    public EventsTableMigration() {
    }

    @Override
    public final void migrate(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE events ADD COLUMN pseudonymous_id TEXT");
        database.execSQL("ALTER TABLE events ADD COLUMN experiment_ids_clear_blob BLOB");
        database.execSQL("ALTER TABLE events ADD COLUMN experiment_ids_encrypted_blob BLOB");
    }
}
