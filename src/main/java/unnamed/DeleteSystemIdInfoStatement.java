/*
 * A shared Room statement that deletes the SystemIdInfo rows for the work_spec_id bound to its
 * single placeholder.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class DeleteSystemIdInfoStatement extends SharedSqliteStatement {
    public DeleteSystemIdInfoStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM SystemIdInfo where work_spec_id=?";
    }
}
