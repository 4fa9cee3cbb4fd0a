/*
 * Data-class holder that produces its value by applying compute to the given attributes.
 */
package unnamed

private data class ComputedValueHolder<out T>(val compute: (AttributeReader) -> T) : ComputedValueHolderApi<T> {

    override fun get(attributes: AttributeMap): T = compute.invoke(attributes)

}
