/*
 * Holds an Android ViewConfiguration in a read-only property and adds no behavior.
 */
package unnamed

import android.view.ViewConfiguration

class ViewConfigHolder(val viewConfiguration: ViewConfiguration) {
}
