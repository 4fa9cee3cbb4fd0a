/*
 * Deletes every row of contacts_db through one statement that Room compiles once and hands out
 * again on each acquire.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The DAO's shared statement that empties contacts_db. */
public final class ContactDeleteAdapter extends SharedSQLiteStatement {
    public ContactDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM contacts_db";
    }
}
