/*
 * Routes the boxed value property through the primitive long accessors, so reads and writes always
 * go through them.
 */
package unnamed

interface MutableLongState : MutableState<Long>, LongValueState {
    fun getLongValue(): Long
    fun setLongValue(longValue: Long)

    override var value: Long
        get() = getLongValue()
        set(value) {
            setLongValue(value)
        }
}
