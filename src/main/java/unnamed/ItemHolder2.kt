/*
 * Holds one mutable ArrayList of HolderItem, exposed as a Java field.
 */
package unnamed

import java.util.ArrayList

class ItemHolder2 {

    @JvmField
    val items = ArrayList<HolderItem>()
}
