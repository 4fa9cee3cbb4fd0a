/*
 * Lets callers add and remove ResultConsumer listeners that receive MultiWindowModeChange values.
 */
package unnamed

interface MultiWindowModeSource {
    fun addOnMultiWindowModeChangedListener(listener: ResultConsumer<MultiWindowModeChange>)
    fun removeOnMultiWindowModeChangedListener(listener: ResultConsumer<MultiWindowModeChange>)
}
