/*
 * Room data access for the contacts_db table: it writes users in one transaction and finds them by
 * name or number. updateUsers runs on Room's coroutine path and inserts through the shared
 * insertion adapter. getUsersByName blocks the calling thread, maps each matching row into a User
 * and uses the shared converters for list and presence-state columns. Both methods work through
 * the same database instance, which owns the transactions and the cursors.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.db.ContactsDatabase_Impl;
import com.torrovo.circuit.sdk.model.EmailAddress;
import com.torrovo.circuit.sdk.model.user.Converters;
import com.torrovo.circuit.sdk.model.user.PhoneNumber;
import com.torrovo.circuit.sdk.model.user.User;
import com.torrovo.circuit.sdk.model.user.UserPresenceState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ContactDaoImpl implements UserDataSource {
    public final ContactsDatabase_Impl database;
    /**
     * Gives the reusable insert statement and binds one user's fields into it. It is built once
     * per DAO, so every call to updateUsers shares it.
     */
    public final ContactsDbInsertionAdapter insertionAdapter;
    /**
     * One converter instance is shared by every row and every call. It turns stored text into
     * phone-number, email-address and string lists and into a presence state.
     */
    public final Converters converters = new Converters();

    public ContactDaoImpl(ContactsDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new ContactsDbInsertionAdapter(this, database);
        new ContactDeleteAdapter(database);
    }

    @Override
    public Object updateUsers(final List<User> users, Continuation<? super Unit> continuation) {
        // The true flag tells Room to run the callable inside a transaction. The suspended caller
        // resumes once the callable returns or throws.
        return androidx.room.CoroutinesRoom.Companion.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The transaction starts before any insert, so the whole batch commits together or
                // rolls back together.
                ContactDaoImpl.this.database.beginTransaction();
                try {
                    // Inserts every user through one shared statement.
                    ContactsDbInsertionAdapter adapter = ContactDaoImpl.this.insertionAdapter;
                    // The statement is acquired once and rebound for each user. The finally block
                    // returns it to the adapter even when a bind or an insert throws.
                    SupportSQLiteStatement statement = adapter.acquire();
                    try {
                        // An empty list runs no insert, but it still marks the transaction
                        // successful and commits it.
                        for (User user : users) {
                            adapter.bind(statement, user);
                            statement.executeInsert();
                        }
                    } finally {
                        adapter.release(statement);
                    }
                    // This line is reached only after every insert succeeded. If any insert
                    // throws, the flag is never set and endTransaction rolls back the earlier
                    // inserts.
                    ContactDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs in finally, so the transaction is always closed. It
                    // commits when marked successful and rolls back otherwise.
                    ContactDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public ArrayList getUsersByName(String str) {
        // The same search text is used as a substring match on displayName and as an exact match
        // on normalizedNumber. For example, "ann" finds displayName "Joanna", and a full number
        // finds only rows whose normalizedNumber equals it. A % or _ inside the text acts as a
        // LIKE wildcard.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM contacts_db WHERE displayName LIKE '%' || ? || '%' OR normalizedNumber = ?", 2);
        // Parameter indexes start at 1, and both placeholders get the same string.
        roomQuery.bindString(1, str);
        roomQuery.bindString(2, str);
        // Room check that this blocking read is not made from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        // The cursor returned here is closed in the finally block below, whether mapping succeeds
        // or throws.
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, roomQuery, false);
        try {
            // Column indexes are resolved once, before the loop, so each row reads by position. If
            // a column is missing, this throws IllegalArgumentException before any row is read.
            int userIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int associatedTelephonyUserIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "associatedTelephonyUserID");
            int emailAddressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "emailAddress");
            int lastNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
            int firstNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
            int displayNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
            int initialsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "initials");
            int avatarColumn = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int avatarLargeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "avatarLarge");
            int avatarColorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "avatarColor");
            int hasAvatarPictureColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hasAvatarPicture");
            int phoneNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
            int phoneNumbersColumn = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumbers");
            int emailAddressesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "emailAddresses");
            int userPresenceStateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userPresenceState");
            int reroutingPhoneNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reroutingPhoneNumber");
            int previousAlternativeNumbersColumn = CursorUtil.getColumnIndexOrThrow(cursor, "previousAlternativeNumbers");
            int domainNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "domainName");
            int tenantIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tenantId");
            int secIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "secId");
            int accountPackageNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "accountPackageName");
            int vmNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vmNumber");
            int isExchangeContactColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isExchangeContact");
            int isLocalContactColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isLocalContact");
            int isExchangeOnlineContactColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isExchangeOnlineContact");
            int isExchangeOnPremContactColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isExchangeOnPremContact");
            int isAtcColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isATC");
            int isOsBizCtiEnabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isOsBizCTIEnabled");
            int isOsvColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isOSV");
            int isOs4kColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isOS4K");
            int isMiV5000Column = CursorUtil.getColumnIndexOrThrow(cursor, "isMiV5000");
            int isAgentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isAgent");
            int isStandaloneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isStandalone");
            int isRingCentralColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isRingCentral");
            int ssoLoginColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ssoLogin");
            int exchangeOnlineClientIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "exchangeOnlineClientId");
            int lastLoginColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastLogin");
            int isOsbizContactColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isOsbizContact");
            int isMiv5000ContactColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isMiv5000Contact");
            int isExchangeGoogleContactColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isExchangeGoogleContact");
            int presenceHiddenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "presenceHidden");
            int originUserIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "originUserId");
            int originTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "originType");
            int normalizedNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "normalizedNumber");
            int isDialableColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDialable");
            int resolvedUserColumn = CursorUtil.getColumnIndexOrThrow(cursor, "resolvedUser");
            int extAvatarUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "extAvatarUri");
            int largeImageUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "largeImageUri");
            int smallImageUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "smallImageUri");
            int vmGnfColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vmGNF");
            int chatEnabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "chatEnabled");
            int emergencyNumbersColumn = CursorUtil.getColumnIndexOrThrow(cursor, "emergencyNumbers");
            // The list is sized to the row count up front. If no row matches, it is returned
            // empty.
            ArrayList users = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // userId is read without an isNull check, unlike the text columns after it.
                String userId = cursor.getString(userIdColumn);
                // Each nullable text column checks isNull first, so a NULL in the table stays null
                // on the User instead of becoming text.
                String associatedTelephonyUserId = cursor.isNull(associatedTelephonyUserIdColumn) ? null : cursor.getString(associatedTelephonyUserIdColumn);
                String emailAddress = cursor.isNull(emailAddressColumn) ? null : cursor.getString(emailAddressColumn);
                String lastName = cursor.isNull(lastNameColumn) ? null : cursor.getString(lastNameColumn);
                String firstName = cursor.isNull(firstNameColumn) ? null : cursor.getString(firstNameColumn);
                String displayName = cursor.isNull(displayNameColumn) ? null : cursor.getString(displayNameColumn);
                String initials = cursor.isNull(initialsColumn) ? null : cursor.getString(initialsColumn);
                String avatar = cursor.isNull(avatarColumn) ? null : cursor.getString(avatarColumn);
                String avatarLarge = cursor.isNull(avatarLargeColumn) ? null : cursor.getString(avatarLargeColumn);
                String avatarColor = cursor.isNull(avatarColorColumn) ? null : cursor.getString(avatarColorColumn);
                // This flag is a plain boolean. Any nonzero integer reads as true, and a NULL
                // reads as 0 and so as false.
                boolean hasAvatarPicture = cursor.getInt(hasAvatarPictureColumn) != 0;
                String phoneNumber = cursor.isNull(phoneNumberColumn) ? null : cursor.getString(phoneNumberColumn);
                // The stored text, or null, goes to the converter, which decides how a null or an
                // empty value maps to a list.
                List<PhoneNumber> phoneNumbers = this.converters.toPhoneNumberList(cursor.isNull(phoneNumbersColumn) ? null : cursor.getString(phoneNumbersColumn));
                String emailAddressesValue = cursor.isNull(emailAddressesColumn) ? null : cursor.getString(emailAddressesColumn);
                List<EmailAddress> emailAddresses = this.converters.toEmailAdressList(emailAddressesValue);
                String userPresenceStateValue = cursor.isNull(userPresenceStateColumn) ? null : cursor.getString(userPresenceStateColumn);
                // The presence state is stored as text and rebuilt by the converter, so the stored
                // form must match what the converter accepts.
                UserPresenceState userPresenceState = this.converters.toUserPresenceState(userPresenceStateValue);
                String reroutingPhoneNumber = cursor.isNull(reroutingPhoneNumberColumn) ? null : cursor.getString(reroutingPhoneNumberColumn);
                String previousAlternativeNumbersValue = cursor.isNull(previousAlternativeNumbersColumn) ? null : cursor.getString(previousAlternativeNumbersColumn);
                List<String> previousAlternativeNumbers = this.converters.toStringList(previousAlternativeNumbersValue);
                String domainName = cursor.isNull(domainNameColumn) ? null : cursor.getString(domainNameColumn);
                String tenantId = cursor.isNull(tenantIdColumn) ? null : cursor.getString(tenantIdColumn);
                String secId = cursor.isNull(secIdColumn) ? null : cursor.getString(secIdColumn);
                String accountPackageName = cursor.isNull(accountPackageNameColumn) ? null : cursor.getString(accountPackageNameColumn);
                String vmNumber = cursor.isNull(vmNumberColumn) ? null : cursor.getString(vmNumberColumn);
                // Nullable flags keep three states: NULL gives null, 0 gives false, and any other
                // integer gives true. For example, a stored 2 gives Boolean.TRUE.
                Integer isExchangeContactValue = cursor.isNull(isExchangeContactColumn) ? null : Integer.valueOf(cursor.getInt(isExchangeContactColumn));
                Boolean isExchangeContact = isExchangeContactValue == null ? null : Boolean.valueOf(isExchangeContactValue.intValue() != 0);
                Integer isLocalContactValue = cursor.isNull(isLocalContactColumn) ? null : Integer.valueOf(cursor.getInt(isLocalContactColumn));
                Boolean isLocalContact = isLocalContactValue == null ? null : Boolean.valueOf(isLocalContactValue.intValue() != 0);
                Integer isExchangeOnlineContactValue = cursor.isNull(isExchangeOnlineContactColumn) ? null : Integer.valueOf(cursor.getInt(isExchangeOnlineContactColumn));
                Boolean isExchangeOnlineContact = isExchangeOnlineContactValue == null ? null : Boolean.valueOf(isExchangeOnlineContactValue.intValue() != 0);
                Integer isExchangeOnPremContactValue = cursor.isNull(isExchangeOnPremContactColumn) ? null : Integer.valueOf(cursor.getInt(isExchangeOnPremContactColumn));
                Boolean isExchangeOnPremContact = isExchangeOnPremContactValue == null ? null : Boolean.valueOf(isExchangeOnPremContactValue.intValue() != 0);
                Integer isAtcValue = cursor.isNull(isAtcColumn) ? null : Integer.valueOf(cursor.getInt(isAtcColumn));
                Boolean isAtc = isAtcValue == null ? null : Boolean.valueOf(isAtcValue.intValue() != 0);
                Integer isOsBizCtiEnabledValue = cursor.isNull(isOsBizCtiEnabledColumn) ? null : Integer.valueOf(cursor.getInt(isOsBizCtiEnabledColumn));
                Boolean isOsBizCtiEnabled = isOsBizCtiEnabledValue == null ? null : Boolean.valueOf(isOsBizCtiEnabledValue.intValue() != 0);
                Integer isOsvValue = cursor.isNull(isOsvColumn) ? null : Integer.valueOf(cursor.getInt(isOsvColumn));
                Boolean isOsv = isOsvValue == null ? null : Boolean.valueOf(isOsvValue.intValue() != 0);
                Integer isOs4kValue = cursor.isNull(isOs4kColumn) ? null : Integer.valueOf(cursor.getInt(isOs4kColumn));
                Boolean isOs4k = isOs4kValue == null ? null : Boolean.valueOf(isOs4kValue.intValue() != 0);
                Integer isMiV5000Value = cursor.isNull(isMiV5000Column) ? null : Integer.valueOf(cursor.getInt(isMiV5000Column));
                Boolean isMiV5000 = isMiV5000Value == null ? null : Boolean.valueOf(isMiV5000Value.intValue() != 0);
                Integer isAgentValue = cursor.isNull(isAgentColumn) ? null : Integer.valueOf(cursor.getInt(isAgentColumn));
                Boolean isAgent = isAgentValue == null ? null : Boolean.valueOf(isAgentValue.intValue() != 0);
                Integer isStandaloneValue = cursor.isNull(isStandaloneColumn) ? null : Integer.valueOf(cursor.getInt(isStandaloneColumn));
                Boolean isStandalone = isStandaloneValue == null ? null : Boolean.valueOf(isStandaloneValue.intValue() != 0);
                Integer isRingCentralValue = cursor.isNull(isRingCentralColumn) ? null : Integer.valueOf(cursor.getInt(isRingCentralColumn));
                Boolean isRingCentral = isRingCentralValue == null ? null : Boolean.valueOf(isRingCentralValue.intValue() != 0);
                Integer ssoLoginValue = cursor.isNull(ssoLoginColumn) ? null : Integer.valueOf(cursor.getInt(ssoLoginColumn));
                Boolean ssoLogin = ssoLoginValue == null ? null : Boolean.valueOf(ssoLoginValue.intValue() != 0);
                // Text fields placed between the flag groups follow the same null-preserving
                // pattern.
                String exchangeOnlineClientId = cursor.isNull(exchangeOnlineClientIdColumn) ? null : cursor.getString(exchangeOnlineClientIdColumn);
                String lastLogin = cursor.isNull(lastLoginColumn) ? null : cursor.getString(lastLoginColumn);
                Integer isOsbizContactValue = cursor.isNull(isOsbizContactColumn) ? null : Integer.valueOf(cursor.getInt(isOsbizContactColumn));
                Boolean isOsbizContact = isOsbizContactValue == null ? null : Boolean.valueOf(isOsbizContactValue.intValue() != 0);
                Integer isMiv5000ContactValue = cursor.isNull(isMiv5000ContactColumn) ? null : Integer.valueOf(cursor.getInt(isMiv5000ContactColumn));
                Boolean isMiv5000Contact = isMiv5000ContactValue == null ? null : Boolean.valueOf(isMiv5000ContactValue.intValue() != 0);
                Integer isExchangeGoogleContactValue = cursor.isNull(isExchangeGoogleContactColumn) ? null : Integer.valueOf(cursor.getInt(isExchangeGoogleContactColumn));
                Boolean isExchangeGoogleContact = isExchangeGoogleContactValue == null ? null : Boolean.valueOf(isExchangeGoogleContactValue.intValue() != 0);
                Integer presenceHiddenValue = cursor.isNull(presenceHiddenColumn) ? null : Integer.valueOf(cursor.getInt(presenceHiddenColumn));
                Boolean presenceHidden = presenceHiddenValue == null ? null : Boolean.valueOf(presenceHiddenValue.intValue() != 0);
                String originUserId = cursor.isNull(originUserIdColumn) ? null : cursor.getString(originUserIdColumn);
                String originType = cursor.isNull(originTypeColumn) ? null : cursor.getString(originTypeColumn);
                String normalizedNumber = cursor.isNull(normalizedNumberColumn) ? null : cursor.getString(normalizedNumberColumn);
                // isDialable and resolvedUser use the same three-state conversion, so an unknown
                // value stays distinguishable from false.
                Integer isDialableValue = cursor.isNull(isDialableColumn) ? null : Integer.valueOf(cursor.getInt(isDialableColumn));
                Boolean isDialable = isDialableValue == null ? null : Boolean.valueOf(isDialableValue.intValue() != 0);
                Integer resolvedUserValue = cursor.isNull(resolvedUserColumn) ? null : Integer.valueOf(cursor.getInt(resolvedUserColumn));
                Boolean resolvedUser = resolvedUserValue == null ? null : Boolean.valueOf(resolvedUserValue.intValue() != 0);
                String extAvatarUri = cursor.isNull(extAvatarUriColumn) ? null : cursor.getString(extAvatarUriColumn);
                String largeImageUri = cursor.isNull(largeImageUriColumn) ? null : cursor.getString(largeImageUriColumn);
                String smallImageUri = cursor.isNull(smallImageUriColumn) ? null : cursor.getString(smallImageUriColumn);
                String vmGnf = cursor.isNull(vmGnfColumn) ? null : cursor.getString(vmGnfColumn);
                // chatEnabled is read here but turned into a Boolean inline in the constructor
                // call below, with the same three-state rule.
                Integer chatEnabledValue = cursor.isNull(chatEnabledColumn) ? null : Integer.valueOf(cursor.getInt(chatEnabledColumn));
                // Arguments are positional and must stay in the User constructor's order.
                // emergencyNumbers is read and converted inline as the last argument. Swapping two
                // neighbouring String or Boolean arguments would still compile but would put
                // values in the wrong fields.
                users.add(new User(userId, associatedTelephonyUserId, emailAddress, lastName, firstName, displayName, initials, avatar, avatarLarge, avatarColor, hasAvatarPicture, phoneNumber, phoneNumbers, emailAddresses, userPresenceState, reroutingPhoneNumber, previousAlternativeNumbers, domainName, tenantId, secId, accountPackageName, vmNumber, isExchangeContact, isLocalContact, isExchangeOnlineContact, isExchangeOnPremContact, isAtc, isOsBizCtiEnabled, isOsv, isOs4k, isMiV5000, isAgent, isStandalone, isRingCentral, ssoLogin, exchangeOnlineClientId, lastLogin, isOsbizContact, isMiv5000Contact, isExchangeGoogleContact, presenceHidden, originUserId, originType, normalizedNumber, isDialable, resolvedUser, extAvatarUri, largeImageUri, smallImageUri, vmGnf, chatEnabledValue == null ? null : Boolean.valueOf(chatEnabledValue.intValue() != 0), this.converters.toStringList(cursor.isNull(emergencyNumbersColumn) ? null : cursor.getString(emergencyNumbersColumn))));
            }
            return users;
        } finally {
            // The cursor is closed and the query released back to Room's pool on every exit path,
            // including when a converter or the User constructor throws.
            cursor.close();
            roomQuery.release();
        }
    }
}
