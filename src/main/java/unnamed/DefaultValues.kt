/*
 * Shared constants: zero dp, zero padding on every side, and a color.
 */
package unnamed

import androidx.compose.ui.unit.dp

internal object DefaultValues {

    val Zero = 0.dp

    val ZeroPaddingValues = PaddingValuesImpl(Zero, Zero, Zero, Zero)

    val Gray = ColorFactory.fromArgb(0xFF666666)

}
