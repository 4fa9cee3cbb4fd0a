/*
 * Carries telephony status as a mutable, serializable value object: a nested `State` enum value, a
 * default caller id and five optional boolean flags. `State` maps codes 1 to 6 to constants and
 * back. Each flag is stored boxed so `equals` and `hashCode` can tell unset from false, while its
 * getter reports unset as false. `equals` and `hashCode` walk the same seven fields in the same
 * order.
 */
package net.mirivio.protobuf.user;

import java.io.Serializable;

public final class TelephonyData implements Serializable {

    /**
     * Null until `setState` is called; `equals` compares it by reference, which matches identity
     * for enum constants.
     */
    private State state;
    private String defaultCallerId;
    /**
     * This and the four Boolean flags below stay null until set. `equals` treats null and FALSE as
     * different, and they hash differently (0 versus `Boolean.FALSE.hashCode()`).
     */
    private Boolean isGTCEnabled;
    private Boolean telephonyAvailableForTenant;
    private Boolean telephonyAvailableForUser;
    private Boolean conferenceDialOutAvailable;
    private Boolean phoneCallsAvailable;

    /**
     * Codes run 1 to 6 with no gaps. `UNKNOWN` is an ordinary constant with code 6, distinct from
     * the null that `fromValue` returns for codes it does not map.
     */
    public enum State {
        UP(1),
        DOWN(2),
        REQUESTED(3),
        NOT_REQUESTED(4),
        SUSPENDING(5),
        UNKNOWN(6);

        private int value;

        State(int val) {
            this.value = val;
        }

        /**
         * Any code outside 1 to 6, such as 0 or 7, gives null, so a caller that switches on the
         * result must guard against null first.
         */
        public static State fromValue(int val) {
            State v;
            switch (val) {
                case 1:
                    v = State.UP;
                    break;
                case 2:
                    v = State.DOWN;
                    break;
                case 3:
                    v = State.REQUESTED;
                    break;
                case 4:
                    v = State.NOT_REQUESTED;
                    break;
                case 5:
                    v = State.SUSPENDING;
                    break;
                case 6:
                    v = State.UNKNOWN;
                    break;
                default:
                    v = null;
            }

            return v;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Leaves every field null; values arrive only through the setters.
     */
    public TelephonyData() {
    }

    /**
     * Compares field by field and stops at the first mismatch. Reference fields use the null-safe
     * pattern, where two nulls match and one null does not.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TelephonyData other = (TelephonyData) obj;

        if (state != other.state) {
            return false;
        }

        if (defaultCallerId == null ? other.defaultCallerId != null : !defaultCallerId.equals(other.defaultCallerId)) {
            return false;
        }
        if (isGTCEnabled == null ? other.isGTCEnabled != null : !isGTCEnabled.equals(other.isGTCEnabled)) {
            return false;
        }
        if (telephonyAvailableForTenant == null ? other.telephonyAvailableForTenant != null : !telephonyAvailableForTenant.equals(other.telephonyAvailableForTenant)) {
            return false;
        }
        if (telephonyAvailableForUser == null ? other.telephonyAvailableForUser != null : !telephonyAvailableForUser.equals(other.telephonyAvailableForUser)) {
            return false;
        }
        if (conferenceDialOutAvailable == null ? other.conferenceDialOutAvailable != null : !conferenceDialOutAvailable.equals(other.conferenceDialOutAvailable)) {
            return false;
        }
        if (phoneCallsAvailable == null ? other.phoneCallsAvailable != null : !phoneCallsAvailable.equals(other.phoneCallsAvailable)) {
            return false;
        }

        return true;
    }

    /**
     * Reports unset as false, like each Boolean getter in this class, so a false result may mean
     * either explicitly false or never set.
     */
    public boolean getConferenceDialOutAvailable() {
        return conferenceDialOutAvailable == null ? false : conferenceDialOutAvailable;
    }

    public String getDefaultCallerId() {
        return defaultCallerId;
    }

    public boolean getIsGTCEnabled() {
        return isGTCEnabled == null ? false : isGTCEnabled;
    }

    public boolean getPhoneCallsAvailable() {
        return phoneCallsAvailable == null ? false : phoneCallsAvailable;
    }

    public State getState() {
        return state;
    }

    public boolean getTelephonyAvailableForTenant() {
        return telephonyAvailableForTenant == null ? false : telephonyAvailableForTenant;
    }

    public boolean getTelephonyAvailableForUser() {
        return telephonyAvailableForUser == null ? false : telephonyAvailableForUser;
    }

    /**
     * Follows the same field order as `equals`, and each null adds 0 before the next multiply by
     * 31. An object with every field null therefore hashes to 31^7 = 27512614111, which wraps to
     * int 1742810335.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (state == null ? 0 : state.hashCode());
        result = 31 * result + (defaultCallerId == null ? 0 : defaultCallerId.hashCode());
        result = 31 * result + (isGTCEnabled == null ? 0 : isGTCEnabled.hashCode());
        result = 31 * result + (telephonyAvailableForTenant == null ? 0 : telephonyAvailableForTenant.hashCode());
        result = 31 * result + (telephonyAvailableForUser == null ? 0 : telephonyAvailableForUser.hashCode());
        result = 31 * result + (conferenceDialOutAvailable == null ? 0 : conferenceDialOutAvailable.hashCode());
        result = 31 * result + (phoneCallsAvailable == null ? 0 : phoneCallsAvailable.hashCode());


        return result;
    }

    /**
     * Stores the argument directly, null included, so passing null returns the flag to unset; the
     * other setters behave the same way.
     */
    public void setConferenceDialOutAvailable(Boolean value) {
        conferenceDialOutAvailable = value;
    }

    public void setDefaultCallerId(String value) {
        defaultCallerId = value;
    }

    public void setIsGTCEnabled(Boolean value) {
        isGTCEnabled = value;
    }

    public void setPhoneCallsAvailable(Boolean value) {
        phoneCallsAvailable = value;
    }

    public void setState(State value) {
        state = value;
    }

    public void setTelephonyAvailableForTenant(Boolean value) {
        telephonyAvailableForTenant = value;
    }

    public void setTelephonyAvailableForUser(Boolean value) {
        telephonyAvailableForUser = value;
    }

    /**
     * Prints boxed flags as stored, so unset ones show as null rather than the false their getters
     * return.
     */
    public String toString() {
        return "TelephonyData{" +
                "state=" + state +
                ", defaultCallerId=" + defaultCallerId +
                ", isGTCEnabled=" + isGTCEnabled +
                ", telephonyAvailableForTenant=" + telephonyAvailableForTenant +
                ", telephonyAvailableForUser=" + telephonyAvailableForUser +
                ", conferenceDialOutAvailable=" + conferenceDialOutAvailable +
                "phoneCallsAvailable=" + phoneCallsAvailable;
    }
}
