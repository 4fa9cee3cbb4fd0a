/*
 * Writes one contact row into the contacts_db table for Room. createQuery supplies an INSERT OR
 * REPLACE statement with 52 placeholders, and bind fills those placeholders from a User in the
 * same column order. Plain strings go in as text or NULL, and nullable Booleans become 1, 0 or
 * NULL. List and presence fields are turned into strings by the converters object, reached through
 * the DAO given at construction. Room prepares the statement from createQuery, then calls bind for
 * each entity before running the insert.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.db.ContactsDatabase_Impl;
import com.torrovo.circuit.sdk.model.user.User;

/**
 * The adapter is declared over Object rather than User, so bind receives an untyped entity and
 * casts it; any object other than a User fails with ClassCastException at that cast.
 */
public final class ContactsDbInsertionAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Used here only to reach its converters, which serialize the list and presence fields into
     * single text columns.
     */
    public final ContactDaoImpl contactsDao;

    public ContactsDbInsertionAdapter(ContactDaoImpl dao, ContactsDatabase_Impl roomDatabase) {
        // The database goes to the superclass, which prepares and reuses the statement against it;
        // the DAO is kept only for converter access.
        super(roomDatabase);
        this.contactsDao = dao;
    }

    @Override
    public String createQuery() {
        // The column list and the placeholders must stay in step with bind: there are 52 columns
        // and 52 question marks, and placeholder n takes the nth column in this list, counting
        // from 1. Adding or reordering a column means editing this string and every bind index
        // after the change. OR REPLACE makes SQLite delete an existing row that clashes on a
        // unique constraint and insert the new one, instead of failing the insert.
        return "INSERT OR REPLACE INTO `contacts_db` (`userId`,`associatedTelephonyUserID`,`emailAddress`,`lastName`,`firstName`,`displayName`,`initials`,`avatar`,`avatarLarge`,`avatarColor`,`hasAvatarPicture`,`phoneNumber`,`phoneNumbers`,`emailAddresses`,`userPresenceState`,`reroutingPhoneNumber`,`previousAlternativeNumbers`,`domainName`,`tenantId`,`secId`,`accountPackageName`,`vmNumber`,`isExchangeContact`,`isLocalContact`,`isExchangeOnlineContact`,`isExchangeOnPremContact`,`isATC`,`isOsBizCTIEnabled`,`isOSV`,`isOS4K`,`isMiV5000`,`isAgent`,`isStandalone`,`isRingCentral`,`ssoLogin`,`exchangeOnlineClientId`,`lastLogin`,`isOsbizContact`,`isMiv5000Contact`,`isExchangeGoogleContact`,`presenceHidden`,`originUserId`,`originType`,`normalizedNumber`,`isDialable`,`resolvedUser`,`extAvatarUri`,`largeImageUri`,`smallImageUri`,`vmGNF`,`chatEnabled`,`emergencyNumbers`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The cast is the only type check; each index below is a 1-based position in the column
        // list of createQuery.
        User user = (User) obj;
        // Column 1 is userId, and it is written with bindString directly rather than through the
        // null-or-value branch used for the other text columns.
        supportSQLiteStatement.bindString(1, user.getUserId());
        // Pattern for the nullable text columns: a null getter result writes SQL NULL, otherwise
        // the string itself; each getter is called twice, once for the test and once for the
        // value.
        if (user.getAssociatedTelephonyUserID() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, user.getAssociatedTelephonyUserID());
        }
        if (user.getEmailAddress() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, user.getEmailAddress());
        }
        if (user.getLastName() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, user.getLastName());
        }
        if (user.getFirstName() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, user.getFirstName());
        }
        if (user.getDisplayName() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, user.getDisplayName());
        }
        if (user.getInitials() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, user.getInitials());
        }
        if (user.getAvatar() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, user.getAvatar());
        }
        if (user.getAvatarLarge() == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, user.getAvatarLarge());
        }
        if (user.getAvatarColor() == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, user.getAvatarColor());
        }
        // hasAvatarPicture is a primitive boolean, so column 11 always gets 1 or 0 and never NULL.
        supportSQLiteStatement.bindLong(11, user.getHasAvatarPicture() ? 1L : 0L);
        if (user.getPhoneNumber() == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, user.getPhoneNumber());
        }
        // Lists and the presence state have no direct SQL type, so the converters turn each into
        // one string for its column; a null result from a converter becomes NULL.
        String fromPhoneNumberList = contactsDao.converters.fromPhoneNumberList(user.getPhoneNumbers());
        if (fromPhoneNumberList == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, fromPhoneNumberList);
        }
        String fromEmailAddressesList = contactsDao.converters.fromEmailAddressesList(user.getEmailAddresses());
        if (fromEmailAddressesList == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindString(14, fromEmailAddressesList);
        }
        // The presence state is stored in column 15 as the string form that the converter returns.
        String fromUserPresenceState = contactsDao.converters.fromUserPresenceState(user.getUserPresenceState());
        if (fromUserPresenceState == null) {
            supportSQLiteStatement.bindNull(15);
        } else {
            supportSQLiteStatement.bindString(15, fromUserPresenceState);
        }
        // Column 16 goes back to a plain nullable string, bound the same way as the earlier text
        // columns.
        if (user.getReroutingPhoneNumber() == null) {
            supportSQLiteStatement.bindNull(16);
        } else {
            supportSQLiteStatement.bindString(16, user.getReroutingPhoneNumber());
        }
        // previousAlternativeNumbers here and emergencyNumbers at column 52 both go through
        // fromStringList, so the two columns share one string encoding.
        String fromStringList = contactsDao.converters.fromStringList(user.getPreviousAlternativeNumbers());
        if (fromStringList == null) {
            supportSQLiteStatement.bindNull(17);
        } else {
            supportSQLiteStatement.bindString(17, fromStringList);
        }
        // Columns 18 to 22 are plain nullable strings in the order of createQuery: domainName,
        // tenantId, secId, accountPackageName, vmNumber.
        if (user.getDomainName() == null) {
            supportSQLiteStatement.bindNull(18);
        } else {
            supportSQLiteStatement.bindString(18, user.getDomainName());
        }
        if (user.getTenantId() == null) {
            supportSQLiteStatement.bindNull(19);
        } else {
            supportSQLiteStatement.bindString(19, user.getTenantId());
        }
        if (user.getSecId() == null) {
            supportSQLiteStatement.bindNull(20);
        } else {
            supportSQLiteStatement.bindString(20, user.getSecId());
        }
        if (user.getAccountPackageName() == null) {
            supportSQLiteStatement.bindNull(21);
        } else {
            supportSQLiteStatement.bindString(21, user.getAccountPackageName());
        }
        if (user.getVmNumber() == null) {
            supportSQLiteStatement.bindNull(22);
        } else {
            supportSQLiteStatement.bindString(22, user.getVmNumber());
        }
        // Nullable Boolean columns keep three states: null writes NULL, TRUE writes 1 and FALSE
        // writes 0, so a missing flag is stored differently from false.
        Integer valueOf = user.isExchangeContact() == null ? null : Integer.valueOf(user.isExchangeContact().booleanValue() ? 1 : 0);
        if (valueOf == null) {
            supportSQLiteStatement.bindNull(23);
        } else {
            supportSQLiteStatement.bindLong(23, valueOf.intValue());
        }
        Integer valueOf2 = user.isLocalContact() == null ? null : Integer.valueOf(user.isLocalContact().booleanValue() ? 1 : 0);
        if (valueOf2 == null) {
            supportSQLiteStatement.bindNull(24);
        } else {
            supportSQLiteStatement.bindLong(24, valueOf2.intValue());
        }
        Integer valueOf3 = user.isExchangeOnlineContact() == null ? null : Integer.valueOf(user.isExchangeOnlineContact().booleanValue() ? 1 : 0);
        if (valueOf3 == null) {
            supportSQLiteStatement.bindNull(25);
        } else {
            supportSQLiteStatement.bindLong(25, valueOf3.intValue());
        }
        Integer valueOf4 = user.isExchangeOnPremContact() == null ? null : Integer.valueOf(user.isExchangeOnPremContact().booleanValue() ? 1 : 0);
        if (valueOf4 == null) {
            supportSQLiteStatement.bindNull(26);
        } else {
            supportSQLiteStatement.bindLong(26, valueOf4.intValue());
        }
        // The same three-state mapping carries on through the flag columns up to 35, each valueOf
        // variable holding the 1, 0 or null for one column.
        Integer valueOf5 = user.isATC() == null ? null : Integer.valueOf(user.isATC().booleanValue() ? 1 : 0);
        if (valueOf5 == null) {
            supportSQLiteStatement.bindNull(27);
        } else {
            supportSQLiteStatement.bindLong(27, valueOf5.intValue());
        }
        Integer valueOf6 = user.isOsBizCTIEnabled() == null ? null : Integer.valueOf(user.isOsBizCTIEnabled().booleanValue() ? 1 : 0);
        if (valueOf6 == null) {
            supportSQLiteStatement.bindNull(28);
        } else {
            supportSQLiteStatement.bindLong(28, valueOf6.intValue());
        }
        Integer valueOf7 = user.isOSV() == null ? null : Integer.valueOf(user.isOSV().booleanValue() ? 1 : 0);
        if (valueOf7 == null) {
            supportSQLiteStatement.bindNull(29);
        } else {
            supportSQLiteStatement.bindLong(29, valueOf7.intValue());
        }
        Integer valueOf8 = user.isOS4K() == null ? null : Integer.valueOf(user.isOS4K().booleanValue() ? 1 : 0);
        if (valueOf8 == null) {
            supportSQLiteStatement.bindNull(30);
        } else {
            supportSQLiteStatement.bindLong(30, valueOf8.intValue());
        }
        Integer valueOf9 = user.isMiV5000() == null ? null : Integer.valueOf(user.isMiV5000().booleanValue() ? 1 : 0);
        if (valueOf9 == null) {
            supportSQLiteStatement.bindNull(31);
        } else {
            supportSQLiteStatement.bindLong(31, valueOf9.intValue());
        }
        // For example, a user whose isAgent returns Boolean.TRUE gives valueOf10 = 1 and
        // bindLong(32, 1); Boolean.FALSE gives bindLong(32, 0); null gives bindNull(32).
        Integer valueOf10 = user.isAgent() == null ? null : Integer.valueOf(user.isAgent().booleanValue() ? 1 : 0);
        if (valueOf10 == null) {
            supportSQLiteStatement.bindNull(32);
        } else {
            supportSQLiteStatement.bindLong(32, valueOf10.intValue());
        }
        Integer valueOf11 = user.isStandalone() == null ? null : Integer.valueOf(user.isStandalone().booleanValue() ? 1 : 0);
        if (valueOf11 == null) {
            supportSQLiteStatement.bindNull(33);
        } else {
            supportSQLiteStatement.bindLong(33, valueOf11.intValue());
        }
        Integer valueOf12 = user.isRingCentral() == null ? null : Integer.valueOf(user.isRingCentral().booleanValue() ? 1 : 0);
        if (valueOf12 == null) {
            supportSQLiteStatement.bindNull(34);
        } else {
            supportSQLiteStatement.bindLong(34, valueOf12.intValue());
        }
        // ssoLogin is a nullable Boolean despite its get prefix, and column 35 stores it the same
        // 1, 0 or NULL way.
        Integer valueOf13 = user.getSsoLogin() == null ? null : Integer.valueOf(user.getSsoLogin().booleanValue() ? 1 : 0);
        if (valueOf13 == null) {
            supportSQLiteStatement.bindNull(35);
        } else {
            supportSQLiteStatement.bindLong(35, valueOf13.intValue());
        }
        // Text columns resume at 36 and 37, still following the column order of createQuery.
        if (user.getExchangeOnlineClientId() == null) {
            supportSQLiteStatement.bindNull(36);
        } else {
            supportSQLiteStatement.bindString(36, user.getExchangeOnlineClientId());
        }
        // lastLogin is written as the text the getter returns, with no conversion to a number or
        // date.
        if (user.getLastLogin() == null) {
            supportSQLiteStatement.bindNull(37);
        } else {
            supportSQLiteStatement.bindString(37, user.getLastLogin());
        }
        // Columns 38 to 40 are three more nullable Boolean flags, mapped to 1, 0 or NULL.
        Integer valueOf14 = user.isOsbizContact() == null ? null : Integer.valueOf(user.isOsbizContact().booleanValue() ? 1 : 0);
        if (valueOf14 == null) {
            supportSQLiteStatement.bindNull(38);
        } else {
            supportSQLiteStatement.bindLong(38, valueOf14.intValue());
        }
        Integer valueOf15 = user.isMiV5000Contact() == null ? null : Integer.valueOf(user.isMiV5000Contact().booleanValue() ? 1 : 0);
        if (valueOf15 == null) {
            supportSQLiteStatement.bindNull(39);
        } else {
            supportSQLiteStatement.bindLong(39, valueOf15.intValue());
        }
        Integer valueOf16 = user.isExchangeGoogleContact() == null ? null : Integer.valueOf(user.isExchangeGoogleContact().booleanValue() ? 1 : 0);
        if (valueOf16 == null) {
            supportSQLiteStatement.bindNull(40);
        } else {
            supportSQLiteStatement.bindLong(40, valueOf16.intValue());
        }
        // presenceHidden, at column 41, uses the same 1, 0 or NULL mapping as the other nullable
        // flags.
        Integer valueOf17 = user.getPresenceHidden() == null ? null : Integer.valueOf(user.getPresenceHidden().booleanValue() ? 1 : 0);
        if (valueOf17 == null) {
            supportSQLiteStatement.bindNull(41);
        } else {
            supportSQLiteStatement.bindLong(41, valueOf17.intValue());
        }
        // Columns 42 to 44 are originUserId, originType and normalizedNumber, all nullable text.
        if (user.getOriginUserId() == null) {
            supportSQLiteStatement.bindNull(42);
        } else {
            supportSQLiteStatement.bindString(42, user.getOriginUserId());
        }
        if (user.getOriginType() == null) {
            supportSQLiteStatement.bindNull(43);
        } else {
            supportSQLiteStatement.bindString(43, user.getOriginType());
        }
        if (user.getNormalizedNumber() == null) {
            supportSQLiteStatement.bindNull(44);
        } else {
            supportSQLiteStatement.bindString(44, user.getNormalizedNumber());
        }
        // isDialable at 45 and resolvedUser at 46 are nullable Booleans, so each can end up 1, 0
        // or NULL.
        Integer valueOf18 = user.isDialable() == null ? null : Integer.valueOf(user.isDialable().booleanValue() ? 1 : 0);
        if (valueOf18 == null) {
            supportSQLiteStatement.bindNull(45);
        } else {
            supportSQLiteStatement.bindLong(45, valueOf18.intValue());
        }
        Integer valueOf19 = user.getResolvedUser() == null ? null : Integer.valueOf(user.getResolvedUser().booleanValue() ? 1 : 0);
        if (valueOf19 == null) {
            supportSQLiteStatement.bindNull(46);
        } else {
            supportSQLiteStatement.bindLong(46, valueOf19.intValue());
        }
        // Columns 47 to 50 are nullable text: the three image URIs, then vmGNF.
        if (user.getExtAvatarUri() == null) {
            supportSQLiteStatement.bindNull(47);
        } else {
            supportSQLiteStatement.bindString(47, user.getExtAvatarUri());
        }
        if (user.getLargeImageUri() == null) {
            supportSQLiteStatement.bindNull(48);
        } else {
            supportSQLiteStatement.bindString(48, user.getLargeImageUri());
        }
        if (user.getSmallImageUri() == null) {
            supportSQLiteStatement.bindNull(49);
        } else {
            supportSQLiteStatement.bindString(49, user.getSmallImageUri());
        }
        if (user.getVmGNF() == null) {
            supportSQLiteStatement.bindNull(50);
        } else {
            supportSQLiteStatement.bindString(50, user.getVmGNF());
        }
        // chatEnabled at column 51 is the last Boolean column and follows the same three-state
        // mapping.
        Integer valueOf20 = user.getChatEnabled() == null ? null : Integer.valueOf(user.getChatEnabled().booleanValue() ? 1 : 0);
        if (valueOf20 == null) {
            supportSQLiteStatement.bindNull(51);
        } else {
            supportSQLiteStatement.bindLong(51, valueOf20.intValue());
        }
        // This is placeholder 52, the last; a column appended to createQuery needs its bind call
        // after this one, at index 53.
        String fromStringList2 = contactsDao.converters.fromStringList(user.getEmergencyNumbers());
        if (fromStringList2 == null) {
            supportSQLiteStatement.bindNull(52);
        } else {
            supportSQLiteStatement.bindString(52, fromStringList2);
        }
    }

}
