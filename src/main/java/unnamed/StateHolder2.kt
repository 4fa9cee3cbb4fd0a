/*
 * Holds two observable state cells; setValue writes only value and leaves isSet unchanged.
 */
package unnamed

internal class StateHolder2<S> : StateTarget<S>() {
    val value: MutableValueState<Any?> = androidx.compose.runtime.e.d(false)
    val isSet: MutableValueState<Boolean> = androidx.compose.runtime.e.d(false)

    override fun setValue(v: S) {
        value.value = v
    }
}
