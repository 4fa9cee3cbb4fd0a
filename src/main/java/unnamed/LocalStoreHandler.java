/*
 * Connects a JavaScript-facing local-store interface to an SQLite cache and a key-value object
 * store, both reached through the LocalStoreManager held in manager. Each asynchronous method does
 * its database work on the calling thread and then settles the JSDeferred with JSON text. Resolve
 * gets either an array built by toArrayString or a single value, and reject gets a message turned
 * into a JSON string by quote. The batch writes and deletes coded here open a non-exclusive
 * transaction, stop at the first row that fails, and mark the transaction successful only when
 * every row succeeded. Reads decrypt each stored row through the owning DAO's encryptor, and any
 * decrypt or cursor error rejects the whole read.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;

import com.google.android.gms.internal.mlkit_vision_barcode.zzra;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzws;
import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.sdk.core.js.JSCallback;
import com.torrovo.circuit.sdk.core.js.JSDeferred;
import com.torrovo.circuit.sdk.core.js.handlers.LocalStoreSvcHandler;
import com.torrovo.circuit.sdk.core.json.JsonManager;
import com.torrovo.circuit.sdk.core.json.ReflectionUtilJava;
import com.torrovo.ngtc.device.storage.db.SortMode;

import java.util.ArrayList;

import net.mirivio.protobuf.user.User;

import org.json.JSONException;

/**
 * One object serves both interfaces: the LocalStoreSvcHandler methods use manager as a
 * LocalStoreManager, and zza uses the same object as a zzrb.
 */
public final class LocalStoreHandler implements LocalStoreSvcHandler, zzwo {
    /**
     * Declared as Object and cast in every method, so the instance passed in must be a
     * LocalStoreManager for the store calls and also a zzrb for zza.
     */
    public final Object manager;

    /**
     * Nothing checks the type here, so a wrong manager shows up only as a ClassCastException on
     * the first call that casts it.
     */
    public LocalStoreHandler(Object manager) {
        this.manager = manager;
    }

    /**
     * Differs from putConversationItems only in the conflict code passed to putAll. The four
     * arrays are passed through to putAll unchecked, and a false result is turned into a
     * rejection.
     */
    @Override
    public void addConversationItems(String[] itemIds, String[] convIds, long[] creationTimes, String[] conversationItemsJson, JSDeferred deferred) {
        // 1 = SQLiteDatabase.CONFLICT_ROLLBACK
        if (!((LocalStoreManager) this.manager).conversationItemDao.putAll(conversationItemsJson, convIds, itemIds, creationTimes, 1)) {
            Log.w("rr0", "addConversationItems: unable to add conversation items to DB");
            deferred.reject(quote("unable to add conversation items to DB"));
        } else {
            // The resolved value echoes the caller's own JSON as an array. Nothing is read back
            // from the database.
            deferred.resolve(toArrayString(conversationItemsJson));
        }
    }

    @Override
    public void addUsers(String[] userIds, String[] usersJson, JSDeferred deferred) {
        // Uses conflict code 1, like addConversationItems, while putUsers uses 5 for the same
        // arrays.
        if (!((LocalStoreManager) this.manager).userDao.putAll(usersJson, userIds, 1)) {
            Log.w("rr0", "addUsers: unable to add users to DB");
            deferred.reject(quote("unable to add users to DB"));
        } else {
            deferred.resolve(toArrayString(usersJson));
        }
    }

    /**
     * Resets the SQLite cache by deleting the database and then creating it again. If the delete
     * fails, no create is attempted, and each of the two failures has its own rejection message.
     */
    @Override
    public void clearIndexedDb(JSDeferred deferred) {
        LocalStoreManager localStoreManager = (LocalStoreManager) this.manager;
        Log.i("LocalStoreManager", "clearCache");
        if (!localStoreManager.dbHelper.deleteDatabase()) {
            Log.w("rr0", "clearIndexedDb: unable to clear DB");
            deferred.reject(quote("unable to clear DB"));
            return;
        }
        LocalStoreManager localStoreManager2 = (LocalStoreManager) this.manager;
        Log.i("LocalStoreManager", "createCache");
        if (!localStoreManager2.dbHelper.createDatabase()) {
            Log.w("rr0", "clearIndexedDb: unable to create DB");
            deferred.reject(quote("unable to create DB"));
        } else {
            // Resolves with the JSON text null, whereas initIndexedDb and setLoggedOnUser resolve
            // with undefined.
            deferred.resolve("null");
        }
    }

    @Override
    public void deleteConversationItems(String[] itemIds, JSDeferred deferred) {
        // On success the resolved array holds the ids the caller passed, not rows read back from
        // the database.
        if (!((LocalStoreManager) this.manager).conversationItemDao.delete(itemIds)) {
            Log.w("rr0", "deleteConversationItems: unable to delete conversation items from DB");
            deferred.reject(quote("unable to delete conversation items from DB"));
        } else {
            deferred.resolve(toArrayString(itemIds));
        }
    }

    @Override
    public void deleteConversations(String[] convIds, JSDeferred deferred) {
        // The starting true value never survives: a non-empty array sets success on each delete,
        // and an empty one clears it in the else branch.
        boolean success = true;
        // A null or empty id array is rejected before any transaction starts.
        if (!ArrayUtils5.isEmpty(convIds)) {
            ConversationDao conversationDao = ((LocalStoreManager) this.manager).conversationDao;
            DatabaseHelper databaseHelper = conversationDao.dbHelper;
            // A non-exclusive transaction lets other connections keep reading while the deletes
            // run, and the whole batch commits or rolls back as one.
            databaseHelper.getDatabase().beginTransactionNonExclusive();
            try {
                int length = convIds.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    String str = convIds[i];
                    String[] strArr = {str};
                    // Any id that matches no row, including a repeat of an id already deleted in
                    // this batch, ends the loop with success false. The transaction is then never marked
                    // successful, so every delete in the batch is rolled back.
                    success = databaseHelper.getDatabase().delete("circuit_conversation", "conversationId=?", strArr) > 0;
                    if (!success) {
                        break;
                    }
                    i++;
                }
                // setTransactionSuccessful is called only when the loop ran to the end. After an
                // early break, endTransaction below rolls everything back.
                if (success) {
                    databaseHelper.getDatabase().setTransactionSuccessful();
                }
            } catch (Throwable e) {
                // On an unexpected throwable the transaction ends without being marked successful,
                // which rolls it back, and the throwable is rethrown so the deferred is never
                // settled here.
                if (databaseHelper.getDatabase().inTransaction()) {
                    try {
                        databaseHelper.getDatabase().endTransaction();
                    } catch (SQLiteException e1) {
                        Log.e("m91", e1);
                    }
                }
                throw e;
            }
            // This endTransaction commits when the transaction was marked successful. A commit
            // that throws SQLiteException turns a finished loop into a rejection.
            if (databaseHelper.getDatabase().inTransaction()) {
                try {
                    databaseHelper.getDatabase().endTransaction();
                } catch (SQLiteException e) {
                    Log.e("m91", e);
                    success = false;
                }
            }
        } else {
            Log.w("m91", "delete: incorrect arguments");
            success = false;
        }
        if (!success) {
            Log.w("rr0", "deleteConversations: unable to delete conversations from DB");
            deferred.reject(quote("unable to delete conversations from DB"));
        } else {
            deferred.resolve(toArrayString(convIds));
        }
    }

    /**
     * Mirrors deleteConversations on circuit_flagged_item keyed by itemId, with the same
     * all-or-nothing transaction and the same rejection when any id deletes no row.
     */
    @Override
    public void deleteFlaggedItems(String[] itemIds, JSDeferred deferred) {
        boolean success = true;
        if (!ArrayUtils5.isEmpty(itemIds)) {
            FlaggedItemDao flaggedItemDao = ((LocalStoreManager) this.manager).flaggedItemDao;
            DatabaseHelper databaseHelper = flaggedItemDao.dbHelper;
            databaseHelper.getDatabase().beginTransactionNonExclusive();
            try {
                int length = itemIds.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    String str = itemIds[i];
                    String[] strArr = {str};
                    success = databaseHelper.getDatabase().delete("circuit_flagged_item", "itemId=?", strArr) > 0;
                    if (!success) {
                        break;
                    }
                    i++;
                }
                if (success) {
                    databaseHelper.getDatabase().setTransactionSuccessful();
                }
            } catch (Throwable e) {
                if (databaseHelper.getDatabase().inTransaction()) {
                    try {
                        databaseHelper.getDatabase().endTransaction();
                    } catch (SQLiteException e1) {
                        Log.e("jo2", e1);
                    }
                }
                throw e;
            }
            if (databaseHelper.getDatabase().inTransaction()) {
                try {
                    databaseHelper.getDatabase().endTransaction();
                } catch (SQLiteException e) {
                    Log.e("jo2", e);
                    success = false;
                }
            }
        } else {
            Log.w("jo2", "delete: incorrect arguments");
            success = false;
        }
        if (!success) {
            Log.w("rr0", "deleteFlaggedItems: unable to delete conversation items from DB");
            deferred.reject(quote("unable to delete conversation items from DB"));
        } else {
            deferred.resolve(toArrayString(itemIds));
        }
    }

    /**
     * Returns every stored conversation item, decrypted, in creationTime order, as one JSON array.
     */
    @Override
    public void getAllConversationItems(String blSortOrder, JSDeferred deferred) {
        String[] strArr;
        SortMode sortMode = SortMode.ASC;
        // Only an exact match with DESC's BL value sorts newest first. For example, null, an empty
        // string or any other text all fall back to ASC.
        SortMode sortMode2 = SortMode.DESC.getBLValue().equals(blSortOrder) ? SortMode.DESC : sortMode;
        LocalStoreManager localStoreManager = (LocalStoreManager) this.manager;
        ConversationItemDao conversationItemDao = localStoreManager.conversationItemDao;
        // The ORDER BY text is the column name followed directly by the mode's SQL value.
        // creationTime is selected, but only the JSON column is read from each row.
        Cursor query = conversationItemDao.dbHelper.getDatabase().query("circuit_conversation_item", new String[]{"conversationItemJson", "creationTime"}, null, null, null, null, "creationTime" + sortMode2.getSQLlValue());
        if (query == null) {
            Log.w("o91", "getAll: cursor is null");
            strArr = null;
        } else {
            try {
                // getCount only sizes the list, and a table with no rows skips the loop and yields
                // an empty array, which toArrayString renders as [].
                ArrayList arrayList = new ArrayList(query.getCount());
                if (query.moveToFirst()) {
                    int columnIndex = query.getColumnIndex("conversationItemJson");
                    while (true) {
                        if (query.isAfterLast()) {
                            break;
                        }
                        // Each stored value is decrypted before it is collected, so the client
                        // receives the plain JSON that was written.
                        arrayList.add(conversationItemDao.encryptor.decrypt(query.getString(columnIndex)));
                        query.moveToNext();
                    }
                }
                strArr = (String[]) arrayList.toArray(new String[0]);
            } catch (Exception e) {
                // Any exception while reading or decrypting throws away the rows collected so far
                // and leads to a rejection, not a partial result.
                Log.e("o91", e);
                strArr = null;
            } finally {
                // The cursor is closed on every path once it is non-null.
                query.close();
            }
        }
        if (strArr == null) {
            Log.w("rr0", "getAllConversationItems: unable to retrieve conversation items from DB");
            deferred.reject(quote("unable to retrieve conversation items from DB"));
            return;
        }
        deferred.resolve(toArrayString(strArr));
    }

    @Override
    public void getAllConversations(JSDeferred deferred) {
        String[] strArr;
        ConversationDao conversationDao = ((LocalStoreManager) this.manager).conversationDao;
        Cursor query = conversationDao.dbHelper.getDatabase().query("circuit_conversation", new String[]{"conversationJson"}, null, null, null, null, null);
        if (query == null) {
            Log.w("m91", "getAll: cursor is null");
            strArr = null;
        } else {
            try {
                ArrayList arrayList = new ArrayList(query.getCount());
                if (query.moveToFirst()) {
                    int columnIndex = query.getColumnIndex("conversationJson");
                    while (true) {
                        if (query.isAfterLast()) {
                            break;
                        }
                        arrayList.add(conversationDao.encryptor.decrypt(query.getString(columnIndex)));
                        query.moveToNext();
                    }
                }
                strArr = (String[]) arrayList.toArray(new String[0]);
            } catch (Exception e) {
                Log.e("m91", e);
                strArr = null;
            } finally {
                query.close();
            }
        }
        if (strArr == null) {
            Log.w("rr0", "getAllConversations: unable to retrieve conversations from DB");
            deferred.reject(quote("unable to retrieve conversations from DB"));
            return;
        }
        deferred.resolve(toArrayString(strArr));
    }

    /**
     * Same sort rule and decrypt loop as getAllConversationItems, applied to circuit_flagged_item.
     */
    @Override
    public void getAllFlaggedItems(String blSortOrder, JSDeferred deferred) {
        String[] strArr;
        SortMode sortMode2 = SortMode.ASC;
        SortMode sortMode = SortMode.DESC.getBLValue().equals(blSortOrder) ? SortMode.DESC : sortMode2;
        LocalStoreManager localStoreManager = (LocalStoreManager) this.manager;
        FlaggedItemDao flaggedItemDao = localStoreManager.flaggedItemDao;
        Cursor query = flaggedItemDao.dbHelper.getDatabase().query("circuit_flagged_item", new String[]{"flaggedItemJson", "creationTime"}, null, null, null, null, "creationTime" + sortMode.getSQLlValue());
        if (query == null) {
            Log.w("jo2", "getAll: cursor is null");
            strArr = null;
        } else {
            try {
                ArrayList arrayList = new ArrayList(query.getCount());
                if (query.moveToFirst()) {
                    int columnIndex = query.getColumnIndex("flaggedItemJson");
                    while (true) {
                        if (query.isAfterLast()) {
                            break;
                        }
                        arrayList.add(flaggedItemDao.encryptor.decrypt(query.getString(columnIndex)));
                        query.moveToNext();
                    }
                }
                strArr = (String[]) arrayList.toArray(new String[0]);
            } catch (Exception e) {
                Log.e("jo2", e);
                strArr = null;
            } finally {
                query.close();
            }
        }
        if (strArr == null) {
            Log.w("rr0", "getAllFlaggedItems: unable to retrieve conversation items from DB");
            deferred.reject(quote("unable to retrieve conversation items from DB"));
        } else {
            deferred.resolve(toArrayString(strArr));
        }
    }

    @Override
    public void getAllUsers(JSDeferred deferred) {
        String[] strArr;
        UserDao userDao = ((LocalStoreManager) this.manager).userDao;
        Cursor query = userDao.dbHelper.getDatabase().query("circuit_user", new String[]{"userJson"}, null, null, null, null, null);
        // strArr2 stays null when the cursor is null or the read throws, and both cases lead to
        // the rejection below.
        String[] strArr2 = null;
        if (query == null) {
            Log.w("fp7", "getAll: cursor is null");
        } else {
            try {
                ArrayList arrayList = new ArrayList(query.getCount());
                if (query.moveToFirst()) {
                    int columnIndex = query.getColumnIndex("userJson");
                    while (true) {
                        if (query.isAfterLast()) {
                            break;
                        }
                        arrayList.add(userDao.encryptor.decrypt(query.getString(columnIndex)));
                        query.moveToNext();
                    }
                }
                strArr2 = (String[]) arrayList.toArray(new String[0]);
            } catch (Exception e) {
                Log.e("fp7", e);
            } finally {
                query.close();
            }
        }
        strArr = strArr2;
        if (strArr == null) {
            Log.w("rr0", "getAllUsers: unable to retrieve users from DB");
            deferred.reject(quote("unable to retrieve users from DB"));
            return;
        }
        deferred.resolve(toArrayString(strArr));
    }

    @Override
    public void getConversationByConvId(String convId, JSDeferred deferred) {
        String str = null;
        ConversationDao conversationDao = ((LocalStoreManager) this.manager).conversationDao;
        if (!StringUtils3.isEmpty(convId)) {
            Cursor query = conversationDao.dbHelper.getDatabase().query("circuit_conversation", ConversationDao.COLUMNS, "conversationId=?", new String[]{convId}, null, null, null);
            if (query == null) {
                Log.w("m91", "get: cursor is null");
            } else {
                try {
                    // Only the first matching row is used, even if several rows share the id.
                    if (query.moveToFirst()) {
                        str = conversationDao.encryptor.decrypt(query.getString(query.getColumnIndex("conversationJson")));
                    }
                } catch (Exception e) {
                    Log.e("m91", e);
                } finally {
                    query.close();
                }
            }
        }
        if (str == null) {
            Log.w("rr0", "getConversationByConvId: unable to retrieve conversation from DB");
            deferred.reject(quote("unable to retrieve conversation from DB"));
            return;
        }
        // Resolves with the single decrypted JSON object, not wrapped in an array.
        deferred.resolve(str);
    }

    @Override
    public void getItemsForConversations(String[] convIds, JSDeferred deferred) {
        String[] strArr;
        LocalStoreManager localStoreManager = (LocalStoreManager) this.manager;
        ArrayList arrayList = new ArrayList(convIds.length);
        for (String str : convIds) {
            ConversationItemDao conversationItemDao = localStoreManager.conversationItemDao;
            // An empty or null id contributes nothing and is not an error.
            if (StringUtils3.isEmpty(str)) {
                strArr = new String[0];
            } else {
                Cursor query = conversationItemDao.dbHelper.getDatabase().query("circuit_conversation_item", ConversationItemDao.COLUMNS, "convId=?", new String[]{str}, null, null, null);
                if (query == null) {
                    Log.w("o91", "get: cursor is null");
                    strArr = new String[0];
                } else {
                    ArrayList arrayList2 = new ArrayList(query.getCount());
                    try {
                        if (query.moveToFirst()) {
                            int columnIndex = query.getColumnIndex("conversationItemJson");
                            while (!query.isAfterLast()) {
                                arrayList2.add(conversationItemDao.encryptor.decrypt(query.getString(columnIndex)));
                                query.moveToNext();
                            }
                        }
                    } catch (Exception e) {
                        // A read or decrypt error keeps the items collected before it. That
                        // conversation is then returned with a shorter list and is not rejected.
                        Log.e("o91", e);
                    } finally {
                        query.close();
                    }
                    strArr = (String[]) arrayList2.toArray(new String[0]);
                }
            }
            // Conversations with no items are left out, so the result can be shorter than convIds.
            // For example, ids c1 and c2 where only c1 has items gives one entry.
            if (strArr.length != 0) {
                // The id is spliced into the JSON text as it is, while each item is appended as
                // raw JSON.
                StringBuilder sb = new StringBuilder(StringUtils.concat3("{\"convId\":\"", str, "\",\"items\":["));
                for (String str3 : strArr) {
                    sb.append(str3);
                    sb.append(',');
                }
                // Drops the trailing comma. This is safe because the length check above guarantees
                // at least one item was appended.
                sb.setLength(sb.length() - 1);
                sb.append("]}");
                arrayList.add(sb.toString());
            }
        }
        // Never rejects. An input where no conversation has items resolves with [].
        deferred.resolve(toArrayString((String[]) arrayList.toArray(new String[0])));
    }

    @Override
    public void getObject(String itemKey, JSCallback callback) {
        String value = ((LocalStoreManager) this.manager).getValue(itemKey);
        callback.invoke(new String[]{value});
    }

    @Override
    public String getObjectSync(String itemKey) {
        return ((LocalStoreManager) this.manager).getValue(itemKey);
    }

    @Override
    public String getStringSync(String itemKey) {
        return ((LocalStoreManager) this.manager).getValue(itemKey);
    }

    @Override
    public boolean isCachingDisabled() {
        return false;
    }

    @Override
    public void initIndexedDb(JSDeferred deferred) {
        DatabaseHelper databaseHelper = ((LocalStoreManager) this.manager).dbHelper;
        try {
            databaseHelper.database = databaseHelper.getWritableDatabase();
        } catch (SQLException e) {
            Log.e("rr0", e);
            deferred.reject(quote("a SQL error occurred"));
            return;
        }
        if (!databaseHelper.isOpen()) {
            Log.w("rr0", "initIndexedDb: unable to initialized DB");
            deferred.reject(quote("unable to initialized DB"));
        }
        deferred.resolve("undefined");
    }

    @Override
    public void putConversationItems(String[] itemIds, String[] convIds, long[] creationTimes, String[] conversationItemsJson,
                                     JSDeferred deferred) {
        // 5 = SQLiteDatabase.CONFLICT_REPLACE
        if (!((LocalStoreManager) this.manager).conversationItemDao.putAll(conversationItemsJson, convIds, itemIds, creationTimes, 5)) {
            Log.w("rr0", "putConversationItems: unable to put conversation items to DB");
            deferred.reject(quote("unable to put conversation items to DB"));
        } else {
            deferred.resolve(toArrayString(conversationItemsJson));
        }
    }

    @Override
    public void putConversations(String[] convIds, String[] conversationJson, JSDeferred deferred) {
        boolean success;
        ConversationDao conversationDao = ((LocalStoreManager) this.manager).conversationDao;
        // Both arrays must be non-empty and of equal length. For example, two ids with three JSON
        // strings are rejected before any transaction opens.
        if (!ArrayUtils5.isEmpty(conversationJson) && !ArrayUtils5.isEmpty(convIds) && conversationJson.length == convIds.length) {
            DatabaseHelper databaseHelper = conversationDao.dbHelper;
            databaseHelper.getDatabase().beginTransactionNonExclusive();
            int length = conversationJson.length;
            int i = 0;
            // Starts false so that the transaction is marked successful only after at least one
            // row went in and the loop reached the end.
            success = false;
            try {
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    String str = conversationJson[i];
                    String str2 = convIds[i];
                    long insertWithOnConflict;
                    try {
                        ContentValues values = new ContentValues();
                        values.put("conversationId", str2);
                        // Encryption happens per row before the insert, so a row that fails to
                        // encrypt counts as a failed insert.
                        values.put("conversationJson", conversationDao.encryptor.encrypt(str));
                        // Uses the same conflict code 5 as putConversationItems, so an existing
                        // conversationId is overwritten rather than rejected.
                        insertWithOnConflict = databaseHelper.getDatabase().insertWithOnConflict("circuit_conversation", null, values, 5);
                    } catch (Exception e) {
                        Log.e("m91", e);
                        insertWithOnConflict = -1;
                    }
                    success = insertWithOnConflict != -1;
                    if (!success) {
                        break;
                    }
                    i++;
                }
                if (success) {
                    databaseHelper.getDatabase().setTransactionSuccessful();
                }
            } catch (Throwable e) {
                if (databaseHelper.getDatabase().inTransaction()) {
                    try {
                        databaseHelper.getDatabase().endTransaction();
                    } catch (SQLiteException e1) {
                        Log.e("m91", e1);
                    }
                }
                throw e;
            }
            if (databaseHelper.getDatabase().inTransaction()) {
                try {
                    databaseHelper.getDatabase().endTransaction();
                } catch (SQLiteException e) {
                    Log.e("m91", e);
                    success = false;
                }
            }
        } else {
            Log.w("m91", "insert: invalid arguments");
            success = false;
        }
        if (!success) {
            Log.w("rr0", "putConversations: unable to add conversations to DB");
            deferred.reject(quote("unable to add conversations to DB"));
        } else {
            // Resolves with the caller's plaintext JSON, not the encrypted values that were
            // stored.
            deferred.resolve(toArrayString(conversationJson));
        }
    }

    @Override
    public void putFlaggedItems(String[] itemIds, String[] convIds, long[] timeStamps, String[] flaggedItemsJson, JSDeferred deferred) {
        boolean success;
        FlaggedItemDao flaggedItemDao = ((LocalStoreManager) this.manager).flaggedItemDao;
        // All four arrays must be non-null, non-empty and the same length. For example, lengths 2,
        // 2, 2 and 1 are rejected before any transaction opens.
        if (ArrayUtils5.isEmpty(flaggedItemsJson) || ArrayUtils5.isEmpty(itemIds) || ArrayUtils5.isEmpty(convIds) || timeStamps == null || timeStamps.length == 0 || flaggedItemsJson.length != itemIds.length || flaggedItemsJson.length != convIds.length || flaggedItemsJson.length != timeStamps.length) {
            Log.w("jo2", "put: incorrect arguments");
            success = false;
        } else {
            DatabaseHelper databaseHelper = flaggedItemDao.dbHelper;
            databaseHelper.getDatabase().beginTransactionNonExclusive();
            success = false;
            int i = 0;
            try {
                while (i < flaggedItemsJson.length) {
                    String str = flaggedItemsJson[i];
                    // A -1 from insert marks the row as failed and stops the batch, so nothing
                    // from this call is committed.
                    if (flaggedItemDao.insert(timeStamps[i], str, itemIds[i], convIds[i]) == -1) {
                        success = false;
                        break;
                    }
                    i++;
                    // success turns true only after a successful insert, so the transaction is marked
                    // successful only when every row went in.
                    success = true;
                }
                if (success) {
                    databaseHelper.getDatabase().setTransactionSuccessful();
                }
            } catch (Throwable e) {
                if (databaseHelper.getDatabase().inTransaction()) {
                    try {
                        databaseHelper.getDatabase().endTransaction();
                    } catch (SQLiteException e1) {
                        Log.e("jo2", e1);
                    }
                }
                throw e;
            }
            if (databaseHelper.getDatabase().inTransaction()) {
                try {
                    databaseHelper.getDatabase().endTransaction();
                } catch (SQLiteException e2) {
                    Log.e("jo2", e2);
                    success = false;
                }
            }
        }
        if (!success) {
            Log.w("rr0", "putFlaggedItems: unable to put conversation items to DB");
            deferred.reject(quote("unable to put conversation items to DB"));
        } else {
            deferred.resolve(toArrayString(flaggedItemsJson));
        }
    }

    @Override
    public void putUsers(String[] userIds, String[] usersJson, JSDeferred deferred) {
        // Replace-on-conflict counterpart of addUsers.
        if (!((LocalStoreManager) this.manager).userDao.putAll(usersJson, userIds, 5)) {
            Log.w("rr0", "putUsers: unable to put users to DB");
            deferred.reject(quote("unable to put users to DB"));
        } else {
            deferred.resolve(toArrayString(usersJson));
        }
    }

    @Override
    public void removeItem(String itemKey, JSCallback callback) {
        ((LocalStoreManager) this.manager).objectStore.delete(itemKey);
        callback.invoke(new String[0]);
    }

    @Override
    public void removeItemSync(String itemKey) {
        ((LocalStoreManager) this.manager).objectStore.delete(itemKey);
    }

    @Override
    public void setLoggedOnUser(String loggedOnUserJson, JSDeferred deferred) {
        boolean success = false;
        LocalStoreManager localStoreManager = (LocalStoreManager) this.manager;
        JsonManager jsonManager = localStoreManager.jsonManager;
        try {
            User user = jsonManager.parseJson(loggedOnUserJson, ReflectionUtilJava.createTypeToken(User.class));
            // A user that parses to null, or any JSONException, leaves success false and rejects.
            // Nothing is wiped in that case.
            if (user != null) {
                AuthHelper authHelper = localStoreManager.authHelper;
                // The previously stored user JSON is read through the auth helper's first property
                // and parsed the same way as the new one.
                String storedUserJson = authHelper.userProperty.getValue(authHelper, AuthHelper.properties[0]);
                User storedUser = jsonManager.parseJson(storedUserJson, ReflectionUtilJava.createTypeToken(User.class));
                String storedUserId = storedUser != null ? storedUser.getUserId() : null;
                String userId = user.getUserId();
                // Users match when a stored user exists and the ids are equal, with two null ids
                // counting as equal. For example, stored id u1 and new id u2 take the wipe branch,
                // and no stored user always does. On a match the stored JSON is kept as it was.
                if (storedUser != null && (storedUserId == null ? userId == null : storedUserId.equals(userId))) {
                    // Same user as before: keep the cached data
                    success = true;
                } else {
                    // Another user logged on: wipe the cache before storing the new user
                    DatabaseHelper databaseHelper = localStoreManager.dbHelper;
                    // Order matters: the database is deleted, the object store is cleared, and
                    // then the database is recreated. If the create fails, the store is already
                    // empty and the new user is not saved.
                    if (databaseHelper.deleteDatabase()) {
                        localStoreManager.objectStore.clearStore();
                        if (databaseHelper.createDatabase()) {
                            // The new user's JSON is stored only after the cache has been rebuilt,
                            // so the next call compares against this user.
                            authHelper.userProperty.setValue(authHelper, AuthHelper.properties[0], loggedOnUserJson);
                            success = true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("LocalStoreManager", e);
        }
        if (!success) {
            Log.w("rr0", "setLoggedOnUser: unable to set logged on user");
            deferred.reject(quote("unable to set logged on user"));
            return;
        }
        deferred.resolve("undefined");
    }

    @Override
    public void setObject(String itemKey, String itemValue, JSCallback callback) {
        ((LocalStoreManager) this.manager).setValue(itemKey, itemValue);
        callback.invoke(new String[0]);
    }

    @Override
    public void setObjectSync(String itemKey, String itemValue) {
        ((LocalStoreManager) this.manager).setValue(itemKey, itemValue);
    }

    @Override
    public void setStringSync(String itemKey, String itemValue) {
        ((LocalStoreManager) this.manager).setValue(itemKey, itemValue);
    }

    @Override
    public zzwe zza() {
        boolean c = ClientMode.isThick();
        zzrd builder = new zzrd();
        // zzc and zzb are TYPE_THICK and TYPE_THIN in the served library.
        builder.zze(c ? zzra.zzc : zzra.zzb);
        zzrs optionsBuilder = new zzrs();
        // This is the only place manager is used as a zzrb instead of a LocalStoreManager.
        optionsBuilder.zzb((zzrb) this.manager);
        builder.zzh(optionsBuilder.zzc());
        return zzws.zzf(builder);
    }

    /**
     * Wraps a message in double quotes so rejections carry a JSON string. The text itself is not
     * escaped.
     */
    public static String quote(String value) {
        return StringUtils.concat3("\"", value, "\"");
    }

    /**
     * Joins already-serialised JSON values into array text, writing a Java null as the literal
     * null. For example, "{}" and null give [{},null].
     */
    public static String toArrayString(String... objectsJson) {
        StringBuilder sb = new StringBuilder("[");
        for (String str : objectsJson) {
            if (null == str) {
                sb.append("null");
            } else {
                sb.append(str);
            }
            sb.append(',');
        }
        // Drops the trailing comma but never cuts the opening bracket, so an empty argument list
        // gives [].
        sb.setLength(Math.max(sb.length() - 1, 1));
        sb.append(']');
        return sb.toString();
    }
}
