/*
 * Holds a phone-number user as a mutable, serializable value of five string fields. Each field is
 * set and read through plain accessors with no validation, so any of them may be null. Equality
 * and hashing compare all five fields null-safely and in the same order, so objects that are equal
 * under equals always produce the same hash.
 */
package net.mirivio.protobuf.rtc;

import java.io.Serializable;

public final class PhoneNumberUser implements Serializable {
    private String displayName;
    private String fullyQualifiedNumber;
    private String phoneNumber;
    private String resolvedUserId;
    private String telephonyConnectorData;

    /** {@inheritDoc} */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final PhoneNumberUser that = (PhoneNumberUser) o;

        // Each field follows the same null-safe pattern: two nulls match, null against non-null
        // fails, and otherwise String.equals decides. The first mismatch returns false without
        // checking the remaining fields.
        if (phoneNumber != null ? !phoneNumber.equals(that.phoneNumber) : that.phoneNumber != null) return false;
        if (displayName != null ? !displayName.equals(that.displayName) : that.displayName != null) return false;
        if (resolvedUserId != null ? !resolvedUserId.equals(that.resolvedUserId) : that.resolvedUserId != null) return false;
        if (fullyQualifiedNumber != null ? !fullyQualifiedNumber.equals(that.fullyQualifiedNumber) : that.fullyQualifiedNumber != null) return false;
        if (telephonyConnectorData != null ? !telephonyConnectorData.equals(that.telephonyConnectorData) : that.telephonyConnectorData != null) return false;

        return true;
    }

    /**
    * Display name.
    */
    public String getDisplayName() {
        return displayName;
    }

    public String getFullyQualifiedNumber() {
        return fullyQualifiedNumber;
    }

    /**
    * Phone number.
    */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
    * Resolved user id.
    */
    public String getResolvedUserId() {
        return resolvedUserId;
    }

    /**
    * Telephony connector data.
    */
    public String getTelephonyConnectorData() {
        return telephonyConnectorData;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Each field is folded in as result = 31 * result + fieldHash, with a null field adding 0.
        // When all five fields are null the steps give 31, 961, 29791, 923521 and finally
        // 28629151, which is 31 to the fifth power.
        int result = 31 + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (resolvedUserId != null ? resolvedUserId.hashCode() : 0);
        result = 31 * result + (fullyQualifiedNumber != null ? fullyQualifiedNumber.hashCode() : 0);
        result = 31 * result + (telephonyConnectorData != null ? telephonyConnectorData.hashCode() : 0);
        return result;
    }

    /**
    * Display name.
    */
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    /**
     * Stored independently of phoneNumber; nothing derives one from the other or checks that they
     * match.
     */
    public void setFullyQualifiedNumber(final String fullyQualifiedNumber) {
        this.fullyQualifiedNumber = fullyQualifiedNumber;
    }

    /**
    * Phone number.
    */
    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
    * Resolved user id.
    */
    public void setResolvedUserId(final String resolvedUserId) {
        this.resolvedUserId = resolvedUserId;
    }

    /**
    * Telephony connector data.
    */
    public void setTelephonyConnectorData(final String telephonyConnectorData) {
        this.telephonyConnectorData = telephonyConnectorData;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Lists the fields in the same order that equals uses; a null field prints as the text
        // null.
        return "PhoneNumberUser{" +
            "phoneNumber=" + phoneNumber +
            ", displayName=" + displayName +
            ", resolvedUserId=" + resolvedUserId +
            ", fullyQualifiedNumber=" + fullyQualifiedNumber +
            "telephonyConnectorData=" + telephonyConnectorData;
    }
}
