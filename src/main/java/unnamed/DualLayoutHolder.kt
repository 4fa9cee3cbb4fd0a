/*
 * Gives nullable access to a first and second layout and their info.
 */
package unnamed

import androidx.compose.ui.layout.c
import androidx.compose.ui.layout.x

interface DualLayoutHolder {
    fun getFirstLayout(): c?
    fun getSecondLayout(): c?

    fun getFirstLayoutInfo(): x?
    fun getSecondLayoutInfo(): x?
}
