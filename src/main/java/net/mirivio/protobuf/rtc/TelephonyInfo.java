/*
 * Holds call redirect details: a redirecting user stored as a PhoneNumberUser, and a
 * RedirectingCause enum whose integer codes map to and from constants through fromValue and
 * getValue. Both fields are nullable and set through plain setters, and equals, hashCode and
 * toString each combine the two fields.
 */
package net.mirivio.protobuf.rtc;

import java.io.Serializable;

public final class TelephonyInfo implements Serializable {
    private RedirectingCause redirectingCause;
    private PhoneNumberUser redirectingUser;

    /**
     * Each constant carries an integer code from 1 to 10, in declaration order.
     */
    public enum RedirectingCause {
        UNKNOWN(1),
        USER_BUSY(2),
        NO_ANSWER(3),
        UNAVAILABLE(4),
        UNCONDITIONAL(5),
        TIME_OF_DAY(6),
        DO_NOT_DISTURB(7),
        DEFLECTION(8),
        FOLLOW_ME(9),
        OUT_OF_SERVICE(10);
        
        private int value;

        private RedirectingCause(int value) {
            this.value = value;
        }

        /**
         * Maps a code back to its constant by checking each code in turn. Any code outside 1 to
         * 10, such as 0 or 11, returns null rather than throwing, so callers must check for null.
         */
        public static RedirectingCause fromValue(int i) {
            if (i == 1) {
                return UNKNOWN;
            }
            if (i == 2) {
                return USER_BUSY;
            }
            if (i == 3) {
                return NO_ANSWER;
            }
            if (i == 4) {
                return UNAVAILABLE;
            }
            if (i == 5) {
                return UNCONDITIONAL;
            }
            if (i == 6) {
                return TIME_OF_DAY;
            }
            if (i == 7) {
                return DO_NOT_DISTURB;
            }
            if (i == 8) {
                return DEFLECTION;
            }
            if (i == 9) {
                return FOLLOW_ME;
            }
            if (i == 10) {
                return OUT_OF_SERVICE;
            }
            return null;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Equal only when redirectingUser matches by its own equals (or both are null) and
     * redirectingCause is the same constant (or both are null).
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class cls = obj.getClass();
        Class ownClass = TelephonyInfo.class;
        if (ownClass == cls) {
            TelephonyInfo telephonyInfo = (TelephonyInfo) obj;
            PhoneNumberUser phoneNumberUser = this.redirectingUser;
            if (phoneNumberUser != null) {
                if (!phoneNumberUser.equals(telephonyInfo.redirectingUser)) {
                    return false;
                }
            } else {
                if (telephonyInfo.redirectingUser != null) {
                    return false;
                }
            }
            return this.redirectingCause == telephonyInfo.redirectingCause;
        }
        return false;
    }

    public RedirectingCause getRedirectingCause() {
        return this.redirectingCause;
    }

    public PhoneNumberUser getRedirectingUser() {
        return this.redirectingUser;
    }

    /**
     * Follows the same field order as equals; with both fields null the result is (0 + 31) * 31 +
     * 0 = 961. The cause contributes the enum's identity hash, so the result can change between
     * JVM runs.
     */
    public int hashCode() {
        int causeHash = 0;
        PhoneNumberUser phoneNumberUser = this.redirectingUser;
        int userHash = 0;
        if (phoneNumberUser != null) {
            userHash = phoneNumberUser.hashCode();
        }
        int result = (userHash + 31) * 31;
        RedirectingCause cause = this.redirectingCause;
        if (cause != null) {
            causeHash = cause.hashCode();
        }
        return result + causeHash;
    }

    public void setRedirectingCause(RedirectingCause redirectingCause) {
        this.redirectingCause = redirectingCause;
    }

    public void setRedirectingUser(PhoneNumberUser phoneNumberUser) {
        this.redirectingUser = phoneNumberUser;
    }

    public String toString() {
        return "TelephonyInfo{redirectingUser=" + this.redirectingUser + "redirectingCause=" + this.redirectingCause;
    }
}
