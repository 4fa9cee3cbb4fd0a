package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.torrovo.circuit.log.Log;

/**
 * The conversation items of the local store (table circuit_conversation_item): the JSON of each
 * item, encrypted, under its item id, with its conversation id and creation time.
 */
public final class ConversationItemDao {
    public static final String[] COLUMNS = {"itemId", "convId", "creationTime", "conversationItemJson"};
    private static final String TAG = "o91";

    public final DatabaseHelper dbHelper;
    public final Encryptor encryptor;

    public ConversationItemDao(DatabaseHelper dbHelper, Encryptor encryptor) {
        this.dbHelper = dbHelper;
        this.encryptor = encryptor;
    }

    /**
     * Writes all items in one transaction with the given SQLiteDatabase conflict algorithm; if one
     * fails, none is kept.
     */
    public boolean putAll(String[] itemsJson, String[] convIds, String[] itemIds, long[] creationTimes, int conflictAlgorithm) {
        if (ArrayUtils5.isEmpty(itemsJson) || ArrayUtils5.isEmpty(convIds) || ArrayUtils5.isEmpty(itemIds) || creationTimes == null
                || itemsJson.length != convIds.length || itemsJson.length != itemIds.length || itemsJson.length != creationTimes.length) {
            Log.w(TAG, "putAll: incorrect arguments");
            return false;
        }
        return DatabaseHelper.runAll(dbHelper.getDatabase(), TAG, itemsJson.length, i -> DatabaseHelper.insert(dbHelper.getDatabase(), TAG, "circuit_conversation_item", () -> {
            ContentValues values = new ContentValues();
            values.put("itemId", itemIds[i]);
            values.put("convId", convIds[i]);
            values.put("creationTime", creationTimes[i]);
            values.put("conversationItemJson", encryptor.encrypt(itemsJson[i]));
            return values;
        }, conflictAlgorithm));
    }

    /**
     * Deletes the items in one transaction; an id that matches no item undoes the whole call.
     */
    public boolean delete(String[] itemIds) {
        if (ArrayUtils5.isEmpty(itemIds)) {
            Log.w(TAG, "delete: incorrect arguments");
            return false;
        }
        SQLiteDatabase db = dbHelper.getDatabase();
        return DatabaseHelper.runAll(db, TAG, itemIds.length,
                i -> db.delete("circuit_conversation_item", "itemId=?", new String[]{itemIds[i]}) > 0);
    }
}
