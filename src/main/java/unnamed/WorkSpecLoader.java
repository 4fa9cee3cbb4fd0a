/*
 * Loads a list of work items from a prepared query by making two passes over one cursor. The first
 * pass collects each distinct id from column 0 into two maps of empty lists, which the store then
 * fills. The second pass builds one item per row from the row's columns plus the lists looked up
 * by its id. Nested finally blocks close the cursor and make the closing database call even when
 * reading fails.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.work.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class WorkSpecLoader implements Callable {
    public final WorkSpecStore dao;
    public final RoomSQLiteQuery query;

    public WorkSpecLoader(WorkSpecStore dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.dao.database;
        // c() pairs with f() in the outer finally. r() runs only after all rows are read, so it is
        // skipped when anything throws.
        roomDatabase.c();
        try {
            Cursor cursor = androidx.room.util.a.e(roomDatabase, this.query, true);
            try {
                HashMap<String, ArrayList<String>> hashMap = new HashMap<>();
                HashMap<String, ArrayList<Data>> hashMap2 = new HashMap<>();
                while (cursor.moveToNext()) {
                    String string = cursor.getString(0);
                    // Rows that repeat an id share one list, so each id is loaded once.
                    if (!hashMap.containsKey(string)) {
                        hashMap.put(string, new ArrayList<>());
                    }
                    String string2 = cursor.getString(0);
                    if (!hashMap2.containsKey(string2)) {
                        hashMap2.put(string2, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row so the second loop starts again from row 0.
                cursor.moveToPosition(-1);
                this.dao.loadStringLists(hashMap);
                this.dao.loadDataLists(hashMap2);
                // Sized to the row count, since there is one item per row.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Column positions are fixed by the query, for example column 1 is converted
                    // to a state and columns 5 through 13 build the constraints. The two lists
                    // come from the maps filled above, keyed by column 0.
                    arrayList.add(new SessionEvent.Item(cursor.getString(0), WorkConverters.intToState(cursor.getInt(1)), Data.a(cursor.getBlob(2)), cursor.getLong(14), cursor.getLong(15), cursor.getLong(16), new WorkConstraints(WorkConverters.bytesToNetworkRequest(cursor.getBlob(6)), WorkConverters.intToNetworkType(cursor.getInt(5)), cursor.getInt(7) != 0, cursor.getInt(8) != 0, cursor.getInt(9) != 0, cursor.getInt(10) != 0, cursor.getLong(11), cursor.getLong(12), WorkConverters.bytesToSet(cursor.getBlob(13))), cursor.getInt(3), WorkConverters.intToBackoffPolicy(cursor.getInt(17)), cursor.getLong(18), cursor.getLong(19), cursor.getInt(20), cursor.getInt(4), cursor.getLong(21), cursor.getInt(22), hashMap.get(cursor.getString(0)), hashMap2.get(cursor.getString(0))));
                }
                roomDatabase.r();
                return arrayList;
            } finally {
                cursor.close();
            }
        } finally {
            roomDatabase.f();
        }
    }

    @Override
    public final void finalize() {
        // Releasing the query here ties its lifetime to the collection of this loader.
        this.query.release();
    }
}
