/*
 * Value holder whose read returns the stored value and ignores the scope.
 */
package unnamed

data class StaticValueHolder<T>(
    val value: T
) : ValueHolderApi<T> {
    override fun read(scope: ValueScope): T = value
}
