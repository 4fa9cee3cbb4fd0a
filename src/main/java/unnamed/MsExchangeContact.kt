/*
 * Read-only value holder for one contact's id, names, phones, emails, company, job title,
 * addresses and online flag, with equality, hashing and a text form that all cover the same ten
 * fields.
 */
package unnamed

import com.torrovo.circuit.sdk.model.EmailAddress

class MsExchangeContact(
    val contactId: String,
    val displayName: String?,
    val givenName: String?,
    val surname: String?,
    val phones: List<MsExchangePhoneData>,
    val emails: List<EmailAddress>,
    val company: String?,
    val jobTitle: String?,
    val addresses: List<PhysicalAddress2>,
    val isOnline: Boolean
)
{
    override fun toString(): String
    {
        return "MsExchangeContact(id=$contactId, displayName=$displayName, givenName=$givenName, surname=$surname, phones=$phones, emails=$emails, company=$company, jobTitle=$jobTitle, addresses=$addresses, isOnline=$isOnline)"
    }

    /**
     * Two contacts are equal only when all ten fields match; a null string equals only null, and
     * the lists compare element by element in order.
     */
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is MsExchangeContact) return false

        if (contactId != other.contactId) return false
        if (displayName != other.displayName) return false
        if (givenName != other.givenName) return false
        if (surname != other.surname) return false
        if (phones != other.phones) return false
        if (emails != other.emails) return false
        if (company != other.company) return false
        if (jobTitle != other.jobTitle) return false
        if (addresses != other.addresses) return false
        if (isOnline != other.isOnline) return false

        return true
    }

    override fun hashCode(): Int
    {
        // Uses the same ten fields as equals, so equal contacts hash alike; each step multiplies
        // by 31 and adds the next field's hash, with 0 for a null string.
        var result = contactId.hashCode()
        // E.g. contactId "a" gives 97, and a null displayName then yields 31 * 97 + 0 = 3007.
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (givenName?.hashCode() ?: 0)
        result = 31 * result + (surname?.hashCode() ?: 0)
        result = 31 * result + phones.hashCode()
        result = 31 * result + emails.hashCode()
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + (jobTitle?.hashCode() ?: 0)
        result = 31 * result + addresses.hashCode()
        result = 31 * result + isOnline.hashCode()
        return result
    }


}
