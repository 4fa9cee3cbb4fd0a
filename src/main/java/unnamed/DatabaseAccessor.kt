/*
 * Abstract SharedSqliteStatement subclass built on a RoomDatabase, generic in T.
 */
package unnamed

import androidx.room.RoomDatabase

@InternalApi
abstract class DatabaseAccessor<T>(database: RoomDatabase) : SharedSqliteStatement(database)
