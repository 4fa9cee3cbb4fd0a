package unnamed

import com.torrovo.ngtc.exchangeonline.PhysicalAddressType

/**
 * One postal address of an Exchange contact with its kind.
 */
data class PhysicalAddress2(
    val city: String?,
    val country: String?,
    val postalCode: String?,
    val state: String?,
    val street: String?,
    val type: PhysicalAddressType
)
