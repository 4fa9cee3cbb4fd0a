/*
 * PaddingValues whose four sides are all read from a PaddingValuesImpl held in Compose mutable
 * state. Reading through value lets snapshot observers record each read. The value starts at zero
 * on every side.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

internal class PaddingValuesState: PaddingValues {

    /**
     * Every calculate method reads this same state object, so replacing its value changes all four
     * sides together.
     */
    private val paddingState = mutableStateOf(PaddingValuesImpl(0.dp, 0.dp, 0.dp, 0.dp))

    override fun calculateBottomPadding(): Dp {
        return paddingState.value.calculateBottomPadding()
    }

    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
        return paddingState.value.calculateLeftPadding(layoutDirection)
    }

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
        return paddingState.value.calculateRightPadding(layoutDirection)
    }

    override fun calculateTopPadding(): Dp {
        return paddingState.value.calculateTopPadding()
    }

}
