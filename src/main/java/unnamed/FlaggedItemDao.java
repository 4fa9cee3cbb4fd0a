/*
 * Writes flagged items to the database from dbHelper and encrypts each item's JSON with the given
 * Encryptor. insert never throws; it reports failure as -1.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.torrovo.circuit.log.Log;

/**
 * The flagged items of the local store (table circuit_flagged_item): the JSON of each flagged item,
 * encrypted, under its item id, with its conversation id and the time it was flagged.
 */
public final class FlaggedItemDao {
    /**
     * The column names that insert writes; callers can pass them as a query projection.
     */
    public static final String[] COLUMNS = {"itemId", "convId", "creationTime", "flaggedItemJson"};
    private static final String TAG = "jo2";

    public final DatabaseHelper dbHelper;
    public final Encryptor encryptor;

    public FlaggedItemDao(DatabaseHelper dbHelper, Encryptor encryptor) {
        this.dbHelper = dbHelper;
        this.encryptor = encryptor;
    }

    /**
     * Writes one flagged item, replacing the one with the same item id; the row id, or -1 when it
     * could not be written.
     */
    public long insert(long creationTime, String flaggedItemJson, String itemId, String convId) {
        try {
            ContentValues values = new ContentValues();
            values.put("itemId", itemId);
            values.put("convId", convId);
            values.put("creationTime", creationTime);
            // Only the JSON goes through the encryptor. The ids and the creation time are stored
            // as given, so queries can compare them.
            values.put("flaggedItemJson", encryptor.encrypt(flaggedItemJson));
            return dbHelper.getDatabase().insertWithOnConflict("circuit_flagged_item", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Log.e(TAG, e);
            return -1;
        }
    }
}
