package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrovo.circuit.log.Log;

/**
 * The SQLite database of the JS SDK's local store: conversations, their items, flagged items and
 * users, each kept as encrypted JSON under its plain id. It is a cache, so clearing it deletes the
 * database file and creating it again starts empty.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public static final String NAME = "circuit_local_store.db";
    public static final int VERSION = 1;
    private static final String TAG = "DatabaseHelper";

    public final Context context;

    /**
     * The open database the DAOs work on; getDatabase opens it when it is not open.
     */
    public SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE circuit_conversation (conversationId TEXT PRIMARY KEY, conversationJson TEXT)");
        db.execSQL("CREATE TABLE circuit_conversation_item (itemId TEXT PRIMARY KEY, convId TEXT, creationTime INTEGER, conversationItemJson TEXT)");
        db.execSQL("CREATE TABLE circuit_flagged_item (itemId TEXT PRIMARY KEY, convId TEXT, creationTime INTEGER, flaggedItemJson TEXT)");
        db.execSQL("CREATE TABLE circuit_user (userId TEXT PRIMARY KEY, userJson TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables only cache what the server holds, so an older layout is dropped.
        db.execSQL("DROP TABLE IF EXISTS circuit_conversation");
        db.execSQL("DROP TABLE IF EXISTS circuit_conversation_item");
        db.execSQL("DROP TABLE IF EXISTS circuit_flagged_item");
        db.execSQL("DROP TABLE IF EXISTS circuit_user");
        onCreate(db);
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        return database;
    }

    public boolean isOpen() {
        SQLiteDatabase db = database;
        return db != null && db.isOpen();
    }

    /**
     * Opens the database, creating its tables when the file is new.
     */
    public synchronized boolean createDatabase() {
        try {
            database = getWritableDatabase();
        } catch (SQLException e) {
            Log.e(TAG, e);
            return false;
        }
        return isOpen();
    }

    /**
     * Ends the transaction of a DAO's batch; false when ending it fails, as it does when a
     * conflict under CONFLICT_ROLLBACK has already rolled it back.
     */
    /**
     * Runs the steps 0 to count - 1 in one transaction, up to the first that fails; true when all
     * succeed, and only then is the transaction kept.
     */
    static boolean runAll(SQLiteDatabase db, String tag, int count, java.util.function.IntPredicate step) {
        boolean success = false;
        db.beginTransactionNonExclusive();
        try {
            for (int i = 0; i < count; i++) {
                success = step.test(i);
                if (!success) {
                    break;
                }
            }
            if (success) {
                db.setTransactionSuccessful();
            }
        } finally {
            success = endTransaction(db, tag) && success;
        }
        return success;
    }

    /** Inserts one row; a failure, in making its values or in the insert, is logged and counts as not inserted. */
    static boolean insert(SQLiteDatabase db, String tag, String table, java.util.function.Supplier<ContentValues> values, int conflictAlgorithm) {
        try {
            return db.insertWithOnConflict(table, null, values.get(), conflictAlgorithm) != -1;
        } catch (Exception e) {
            Log.e(tag, e);
            return false;
        }
    }

    static boolean endTransaction(SQLiteDatabase db, String tag) {
        if (db.inTransaction()) {
            try {
                db.endTransaction();
            } catch (SQLiteException e) {
                Log.e(tag, e);
                return false;
            }
        }
        return true;
    }

    /**
     * Closes the database and deletes its file; true when no file is left.
     */
    public synchronized boolean deleteDatabase() {
        close();
        database = null;
        return context.deleteDatabase(NAME) || !context.getDatabasePath(NAME).exists();
    }
}
