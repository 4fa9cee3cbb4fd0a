/*
 * Implements the database for Room. createOpenHelper gives Room the SQL that builds and drops
 * contacts_db, and the steps to run each time the database is opened. createInvalidationTracker
 * lets observers follow changes to that one table. contactsDao builds the DAO lazily. Room calls
 * the first two while it initialises the database, so the DAO and clearAllTables work through the
 * helper they build.
 */
package com.example.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import unnamed.ContactDaoImpl;
import unnamed.UserDataSource;

/**
 * ContactsDatabase as Room's annotation processor would write it: schema version 1 with the one
 * table contacts_db, whose columns ContactsDbInsertionAdapter writes and ContactDaoImpl reads.
 */
public final class ContactsDatabase_Impl extends ContactsDatabase {
    /**
     * Volatile, so a DAO written under the lock in contactsDao is seen fully built by threads that
     * read it without the lock.
     */
    private volatile ContactDaoImpl contactsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) sets schema version 1. The same string goes in as identity hash and legacy
        // hash, which RoomOpenHelper checks against the hash kept in the database file.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // userId is the primary key, so no two rows share one. The flag columns are
                // nullable INTEGER except hasAvatarPicture. IF NOT EXISTS leaves an existing table
                // as it is.
                db.execSQL("CREATE TABLE IF NOT EXISTS `contacts_db` (`userId` TEXT NOT NULL, `associatedTelephonyUserID` TEXT, `emailAddress` TEXT, `lastName` TEXT, `firstName` TEXT, `displayName` TEXT, `initials` TEXT, `avatar` TEXT, `avatarLarge` TEXT, `avatarColor` TEXT, `hasAvatarPicture` INTEGER NOT NULL, `phoneNumber` TEXT, `phoneNumbers` TEXT, `emailAddresses` TEXT, `userPresenceState` TEXT, `reroutingPhoneNumber` TEXT, `previousAlternativeNumbers` TEXT, `domainName` TEXT, `tenantId` TEXT, `secId` TEXT, `accountPackageName` TEXT, `vmNumber` TEXT, `isExchangeContact` INTEGER, `isLocalContact` INTEGER, `isExchangeOnlineContact` INTEGER, `isExchangeOnPremContact` INTEGER, `isATC` INTEGER, `isOsBizCTIEnabled` INTEGER, `isOSV` INTEGER, `isOS4K` INTEGER, `isMiV5000` INTEGER, `isAgent` INTEGER, `isStandalone` INTEGER, `isRingCentral` INTEGER, `ssoLogin` INTEGER, `exchangeOnlineClientId` TEXT, `lastLogin` TEXT, `isOsbizContact` INTEGER, `isMiv5000Contact` INTEGER, `isExchangeGoogleContact` INTEGER, `presenceHidden` INTEGER, `originUserId` TEXT, `originType` TEXT, `normalizedNumber` TEXT, `isDialable` INTEGER, `resolvedUser` INTEGER, `extAvatarUri` TEXT, `largeImageUri` TEXT, `smallImageUri` TEXT, `vmGNF` TEXT, `chatEnabled` INTEGER, `emergencyNumbers` TEXT, PRIMARY KEY(`userId`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `contacts_db`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open handle in RoomDatabase, then lets the invalidation tracker set
                // itself up on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "contacts_db-1", "contacts_db-1");
        // A null config.name gives an in-memory database; any other name opens the file of that
        // name.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so there are no shadow tables or views, and contacts_db is the only
        // observed table.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "contacts_db");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread. The delete runs in a transaction, which
        // endTransaction rolls back unless setTransactionSuccessful was reached.
        assertNotMainThread();
        beginTransaction();
        try {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `contacts_db`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public UserDataSource contactsDao() {
        // Double-checked: the common path reads the field without locking. Only the first callers
        // race for the lock, where the second check keeps a single ContactDaoImpl.
        if (contactsDao == null) {
            synchronized (this) {
                if (contactsDao == null) {
                    contactsDao = new ContactDaoImpl(this);
                }
            }
        }
        return contactsDao;
    }
}
