/*
 * Builds an MsExchangeContact from an EWS Contact by probing fixed keys in its phone, e-mail and
 * address dictionaries with OutParam lookups, keeping only the keys present. The phone and address
 * lists keep the order of their key tables. toContact calls toPhysicalAddress for each address it
 * finds.
 */
package unnamed

import com.torrovo.circuit.sdk.model.EmailAddress
import com.torrovo.ngtc.exchangeonline.PhoneType
import com.torrovo.ngtc.exchangeonline.PhysicalAddressType
import microsoft.exchange.webservices.data.core.enumeration.property.EmailAddressKey
import microsoft.exchange.webservices.data.core.enumeration.property.PhoneNumberKey
import microsoft.exchange.webservices.data.core.enumeration.property.PhysicalAddressKey
import microsoft.exchange.webservices.data.core.service.item.Contact
import microsoft.exchange.webservices.data.misc.OutParam
import microsoft.exchange.webservices.data.property.complex.PhysicalAddressEntry
import net.mirivio.protobuf.user.PhoneNumber
import microsoft.exchange.webservices.data.property.complex.EmailAddress as ExchangeEmailAddress

/**
 * Maps a contact of the on-premises Exchange Web Services to the app's, as StringUtils2.toContact
 * and toPhysicalAddress do (that file merges them with other libraries' code under shrunk names).
 * Only what the contact holds is taken: phones mobile, business, business 2, home, home 2; e-mail
 * addresses 1 (WORK), 2 and 3 (OTHER); addresses business, home, other.
 */
class ContactConverter {

    fun toContact(contact: Contact): MsExchangeContact {
        val phones = ArrayList<MsExchangePhoneData>()
        listOf(
            PhoneNumberKey.MobilePhone to PhoneType.MOBILE, PhoneNumberKey.BusinessPhone to PhoneType.BUSINESS,
            PhoneNumberKey.BusinessPhone2 to PhoneType.BUSINESS, PhoneNumberKey.HomePhone to PhoneType.HOME,
            PhoneNumberKey.HomePhone2 to PhoneType.HOME
        ).forEach { (key, type) ->
            val number = OutParam<String>()
            // tryGetValue fills number only when it returns true; a null dictionary or a null
            // number skips the key. Two business numbers give two BUSINESS entries.
            if (contact.phoneNumbers?.tryGetValue(key, number) == true && number.param != null) {
                phones.add(MsExchangePhoneData(number.param, type))
            }
        }
        // A null e-mail dictionary gives an empty list, not null, through orEmpty.
        val emails = contact.emailAddresses?.let { dictionary ->
            listOf(
                EmailAddressKey.EmailAddress1 to PhoneNumber.Type.WORK, EmailAddressKey.EmailAddress2 to PhoneNumber.Type.OTHER,
                EmailAddressKey.EmailAddress3 to PhoneNumber.Type.OTHER
            ).mapNotNull { (key, type) ->
                val address = OutParam<ExchangeEmailAddress>()
                // A present key with no address still yields an EmailAddress whose address is
                // null.
                if (dictionary.tryGetValue(key, address)) EmailAddress(address.param?.address, type) else null
            }
        }.orEmpty()
        val addresses = listOf(
            PhysicalAddressKey.Business to PhysicalAddressType.BUSINESS, PhysicalAddressKey.Home to PhysicalAddressType.HOME,
            PhysicalAddressKey.Other to PhysicalAddressType.OTHER
        ).mapNotNull { (key, type) ->
            val address = OutParam<PhysicalAddressEntry>()
            // Unlike phones, a found entry is kept even when its value is null, and becomes an
            // address of empty strings.
            if (contact.physicalAddresses?.tryGetValue(key, address) == true) toPhysicalAddress(address.param, type) else null
        }
        // A contact without an id gets "" as its id. Names, company and title pass through as they
        // are, possibly null, and the last argument here is always false.
        return MsExchangeContact(
            contact.id?.uniqueId.orEmpty(), contact.displayName, contact.givenName, contact.surname, phones, emails,
            contact.companyName, contact.jobTitle, addresses, false
        )
    }

    /**
     * Every field falls back to "", even for a missing address.
     */
    fun toPhysicalAddress(address: PhysicalAddressEntry?, physicalAddressType: PhysicalAddressType) = PhysicalAddress2(
        address?.city.orEmpty(), address?.countryOrRegion.orEmpty(), address?.postalCode.orEmpty(), address?.state.orEmpty(),
        address?.street.orEmpty(), physicalAddressType
    )
}
