/*
 * Supplies content types for a contact list and gives every index a null type.
 */
package com.galdeto.unify.profile_page.composeui

import com.torrovo.circuit.sdk.model.Contact

class ContactItemType(val items: List<Contact>) : Function1<Int, Any?> {
    // Items get no content type
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here, even though the item is discarded.
        items[index]
        return null
    }
}
