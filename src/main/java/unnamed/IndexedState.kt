/*
 * Reports the index held in a MutableState that starts at the constructor's index.
 */
package unnamed

internal class IndexedState(index: Int, val validator: ActionHandler2<IndexState, Boolean?>) :
    IndexProvider {
    val indexState: MutableState<IndexState> = androidx.compose.runtime.e.d(IndexState(index))

    public override fun getIndex(): Int {
        return indexState.value.index
    }
}
