/*
 * Writes users into circuit_user: each user's JSON goes through the encryptor, while its id is
 * stored as given. putAll pairs the two arrays by index and gives DatabaseHelper.runAll one insert
 * per pair.
 */
package unnamed;

import android.content.ContentValues;

import com.torrovo.circuit.log.Log;

/**
 * The users of the local store (table circuit_user): the JSON of each user, encrypted, under its
 * user id.
 */
public final class UserDao {
    public static final String[] COLUMNS = {"userId", "userJson"};
    private static final String TAG = "fp7";

    public final DatabaseHelper dbHelper;
    public final Encryptor encryptor;

    public UserDao(DatabaseHelper dbHelper, Encryptor encryptor) {
        this.dbHelper = dbHelper;
        this.encryptor = encryptor;
    }

    /**
     * Writes all users in one transaction with the given SQLiteDatabase conflict algorithm; if one
     * fails, none is kept.
     */
    public boolean putAll(String[] usersJson, String[] userIds, int conflictAlgorithm) {
        // The i-th id is paired with the i-th JSON, so both arrays must be non-empty and equally
        // long. Otherwise it logs and returns false before getDatabase is called.
        if (ArrayUtils5.isEmpty(usersJson) || ArrayUtils5.isEmpty(userIds) || usersJson.length != userIds.length) {
            Log.w(TAG, "putAll: incorrect arguments");
            return false;
        }
        return DatabaseHelper.runAll(dbHelper.getDatabase(), TAG, usersJson.length, i -> DatabaseHelper.insert(dbHelper.getDatabase(), TAG, "circuit_user", () -> {
            ContentValues values = new ContentValues();
            values.put("userId", userIds[i]);
            // Only the JSON is encrypted; userId goes into its column unchanged.
            values.put("userJson", encryptor.encrypt(usersJson[i]));
            return values;
        }, conflictAlgorithm));
    }
}
