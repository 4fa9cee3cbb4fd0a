/*
 * Room database with a single DAO accessor; ContactsDatabase_Impl supplies the table and builds
 * that DAO.
 */
package com.example.db

import androidx.room.RoomDatabase
import unnamed.UserDataSource

/**
 * The Room cache of contacts (table contacts_db). Room.databaseBuilder finds its implementation,
 * ContactsDatabase_Impl, by name.
 */
abstract class ContactsDatabase : RoomDatabase() {
    abstract fun contactsDao(): UserDataSource
}
