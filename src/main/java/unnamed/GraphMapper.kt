/*
 * Copies five address fields and pairs them with the given type.
 */
package unnamed

import com.microsoft.graph.models.PhysicalAddress
import com.torrovo.ngtc.exchangeonline.PhysicalAddressType

/**
 * Maps Microsoft Graph's address of a contact to the app's; a missing field becomes "".
 */
class GraphMapper {
    /**
     * Arguments go by position, so PhysicalAddress2 must take city, country or region, postal
     * code, state and street in this order. An address with only the city set maps to that city
     * and four empty strings.
     */
    fun toPhysicalAddress(physicalAddress: PhysicalAddress, physicalAddressType: PhysicalAddressType) =
        PhysicalAddress2(
            physicalAddress.city.orEmpty(),
            physicalAddress.countryOrRegion.orEmpty(),
            physicalAddress.postalCode.orEmpty(),
            physicalAddress.state.orEmpty(),
            physicalAddress.street.orEmpty(),
            physicalAddressType
        )
}
