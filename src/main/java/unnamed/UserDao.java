package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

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
        if (ArrayUtils5.isEmpty(usersJson) || ArrayUtils5.isEmpty(userIds) || usersJson.length != userIds.length) {
            Log.w(TAG, "putAll: incorrect arguments");
            return false;
        }
        SQLiteDatabase db = dbHelper.getDatabase();
        boolean success = false;
        db.beginTransactionNonExclusive();
        try {
            for (int i = 0; i < usersJson.length; i++) {
                long rowId;
                try {
                    ContentValues values = new ContentValues();
                    values.put("userId", userIds[i]);
                    values.put("userJson", encryptor.encrypt(usersJson[i]));
                    rowId = db.insertWithOnConflict("circuit_user", null, values, conflictAlgorithm);
                } catch (Exception e) {
                    Log.e(TAG, e);
                    rowId = -1;
                }
                success = rowId != -1;
                if (!success) {
                    break;
                }
            }
            if (success) {
                db.setTransactionSuccessful();
            }
        } finally {
            success = DatabaseHelper.endTransaction(db, TAG) && success;
        }
        return success;
    }
}
