/*
 * Maps button styling to color-scheme roles, elevations and opacities. Hover, focus and disabled
 * elevations chain back to ContainerElevation, so changing that one value moves all four.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.ui.unit.Dp

internal object ButtonTokens {
    val ContainerColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.Primary
    val ContainerElevation: Dp = DimensionTokens.ContainerElevation

    val LabelTextColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OnSurface

    val HoverElevation: Dp = ContainerElevation

    val DisabledContainerOpacity: Float = 0.1f
    val DisabledLabelColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OnSurfaceVariant
    val DisabledLabelOpacity: Float = 0.38f

    val FocusElevation: Dp = HoverElevation

    /**
     * Pressed is the only elevation here not tied to ContainerElevation.
     */
    val PressedElevation: Dp = DimensionTokens.PressedElevation

    val IconColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OnPrimary
    val DisabledElevation: Dp = FocusElevation
}
